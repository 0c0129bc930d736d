/*
 * Creates a new SimpleService with no arguments each time it runs.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.SimpleService

internal object SimpleServiceFactory : () -> SimpleService {
    override fun invoke(): SimpleService = SimpleService()
}
