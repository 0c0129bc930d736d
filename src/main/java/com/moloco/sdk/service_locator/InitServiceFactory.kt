/*
 * Builds an InitService from the session locator's init and session repositories, the events
 * provider's value as user tracker, and the network locator's HTTP client.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.init.InitService

internal object InitServiceFactory : () -> InitService {
    override fun invoke(): InitService = InitService(
        sdkInitRepository = SessionServiceLocator.getInit(),
        sessionRepository = SessionServiceLocator.getSession(),
        userTracker = EventServiceLocator.eventsProvider.value,
        httpClient = NetworkServiceLocator.getHttpClient()
    )
}
