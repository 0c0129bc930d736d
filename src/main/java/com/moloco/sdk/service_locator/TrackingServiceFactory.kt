/*
 * Each invoke creates a new TrackingService whose context argument is d_2.a(null).
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.TrackingService
import h8.d_2

internal object TrackingServiceFactory : () -> TrackingService {
    override fun invoke(): TrackingService = TrackingService(
        context = d_2.a(null),
    )
}
