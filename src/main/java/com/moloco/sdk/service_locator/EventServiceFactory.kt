package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.EventService

internal object EventServiceFactory : () -> EventService {
    /**
     * The user tracker comes from ErrorServiceLocator, not from EventServiceLocator.
     */
    override fun invoke(): EventService = EventService(
        userTracker = ErrorServiceLocator.userTrackerPocketProvider.value,
        services = CoreServiceLocator.getServices()
    )
}
