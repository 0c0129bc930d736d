/*
 * Builds an AnalyticsService on each invoke from the network locator's persistent transport, an
 * events service from EventServiceLocator, and its events client provider's value.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.analytics.AnalyticsService

internal object AnalyticsServiceFactory : () -> AnalyticsService {
    override fun invoke(): AnalyticsService = AnalyticsService(
        networkPersistentTransport = NetworkServiceLocator.getPersistentTransport(),
        eventsService = EventServiceLocator.createEventsService(),
        eventsClient = EventServiceLocator.eventsClientProvider.value
    )
}
