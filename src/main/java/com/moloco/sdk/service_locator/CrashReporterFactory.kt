/*
 * Builds a CrashReporter on each invoke from an outer j_2. That j_2 holds y_2.b(CrashFilter()) and
 * an inner j_2 of the core services and the persistent transport provider's value.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.error.crash.CrashReporter
import com.moloco.sdk.internal.error.crash.filters.CrashFilter
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportLocator
import app.core.j_2
import yi.y_2

internal object CrashReporterFactory : () -> CrashReporter {
    override fun invoke(): CrashReporter = CrashReporter(
        j_2(
            y_2.b(CrashFilter()),
            j_2(
                CoreServiceLocator.getServices(),
                PersistentTransportLocator.persistentTransportProvider.value
            )
        )
    )
}
