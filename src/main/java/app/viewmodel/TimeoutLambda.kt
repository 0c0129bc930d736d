package app.viewmodel

import io.ktor.client.plugins.HttpTimeout

/**
 * Several small lambdas sharing one class; [kind] selects which one runs.
 */
class TimeoutLambda(
    private val value: Long,
    private val kind: Int,
) : (Any?) -> Any? {

    // Stores the value as the configuration's request timeout; the setter validates it.
    fun applyTimeout(config: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        config.requestTimeoutMillis = value
    }

    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> (arg as Long?) == value
            1 -> applyTimeout(arg as HttpTimeout.HttpTimeoutCapabilityConfiguration)
            2 -> applyTimeout(arg as HttpTimeout.HttpTimeoutCapabilityConfiguration)
            else -> value
        }
}
