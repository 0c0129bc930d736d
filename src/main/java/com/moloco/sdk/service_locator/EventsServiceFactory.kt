/*
 * Creates a new EventsService with no arguments each time it is invoked.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.events.EventsService

internal object EventsServiceFactory : () -> EventsService {
    override fun invoke(): EventsService = EventsService()
}
