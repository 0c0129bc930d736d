/*
 * Creates a LifecycleService with z0_2.j.g as its lifecycle and the error provider's value as its
 * error reporter.
 */
package com.moloco.sdk.service_locator

import androidx.lifecycle.z0_2
import com.moloco.sdk.internal.services.LifecycleService

internal object LifecycleServiceFactory : () -> LifecycleService {
    override fun invoke(): LifecycleService = LifecycleService(
        lifecycle = z0_2.j.g,
        errorReporter = ErrorServiceLocator.errorProvider.value
    )
}
