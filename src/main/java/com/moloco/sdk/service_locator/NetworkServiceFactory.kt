/*
 * Creates a NetworkService from d_2.a(null) as context and the session locator's init repository.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.NetworkService
import h8.d_2

internal object NetworkServiceFactory : () -> NetworkService {
    override fun invoke(): NetworkService = NetworkService(
        context = d_2.a(null),
        sdkInitRepository = SessionServiceLocator.getInit()
    )
}
