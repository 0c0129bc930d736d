/*
 * Each invoke returns a new SessionService, passing d_2.a(null) as its context.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.SessionService
import h8.d_2

internal object SessionServiceFactory : () -> SessionService {
    override fun invoke(): SessionService = SessionService(
        context = d_2.a(null)
    )
}
