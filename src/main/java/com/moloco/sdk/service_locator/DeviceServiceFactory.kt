/*
 * Each invoke returns a new DeviceService, passing d_2.a(null) as its context.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.DeviceService
import h8.d_2

internal object DeviceServiceFactory : () -> DeviceService {
    override fun invoke(): DeviceService = DeviceService(
        context = d_2.a(null)
    )
}
