package app.viewmodel

/**
 * Several small lambdas sharing one class; [kind] selects which one runs.
 */
class TimeoutLambda(
    private val value: Long,
    private val kind: Int,
) : (Any?) -> Any? {

    // Validates the value and stores it as the configuration's timeout.
    fun applyTimeout(config: di.x0_2) {
        di.x0_2.a(value)
        config.a = value
    }

    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> (arg as Long?) == value
            1 -> applyTimeout(arg as di.x0_2)
            2 -> applyTimeout(arg as di.x0_2)
            else -> value
        }
}
