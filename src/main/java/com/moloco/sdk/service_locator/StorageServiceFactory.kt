/*
 * Each invoke returns a new StorageService, passing d_2.a(null) as its context.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.StorageService
import h8.d_2

internal object StorageServiceFactory : () -> StorageService {
    override fun invoke(): StorageService = StorageService(
        context = d_2.a(null)
    )
}
