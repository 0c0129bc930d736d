/*
 * Each invoke creates a new ApplicationService whose context argument is d_2.a(null).
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.ApplicationService
import h8.d_2

internal object ApplicationServiceFactory : () -> ApplicationService {
    override fun invoke(): ApplicationService = ApplicationService(
        context = d_2.a(null),
    )
}
