/*
 * Each invoke returns a new RemoteService, passing d_2.a(null) as its context.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.RemoteService
import h8.d_2

internal object RemoteServiceFactory : () -> RemoteService {
    override fun invoke(): RemoteService = RemoteService(
        context = d_2.a(null)
    )
}
