/*
 * Each invoke returns a new ContextService, passing d_2.a(null) as its context.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.ContextService
import h8.d_2

internal object ContextServiceFactory : () -> ContextService {
    override fun invoke(): ContextService = ContextService(
        context = d_2.a(null)
    )
}
