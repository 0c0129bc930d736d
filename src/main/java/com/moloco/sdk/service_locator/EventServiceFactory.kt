package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.EventService

internal object EventServiceFactory : () -> EventService {
    /**
     * The user tracker comes from EventServiceLocator, as InitServiceFactory's does.
     */
    override fun invoke(): EventService = EventService(
        userTracker = EventServiceLocator.eventsProvider.value,
        services = CoreServiceLocator.getServices()
    )
}
