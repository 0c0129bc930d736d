/*
 * Builds an ErrorReporter from the config provider's value and a j_2 of the core services and the
 * persistent transport value, the same inner shape CrashReporterFactory passes.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.error.ErrorReporter
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportLocator
import app.core.j_2

internal object ErrorReporterFactory : () -> ErrorReporter {
    override fun invoke(): ErrorReporter = ErrorReporter(
        ConfigServiceLocator.configProvider.value,
        j_2(
            CoreServiceLocator.getServices(),
            PersistentTransportLocator.persistentTransportProvider.value
        )
    )
}
