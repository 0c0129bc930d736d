/*
 * Each invoke builds a new PersistentTransport around the current value of the network locator's
 * retry provider.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport

internal object PersistentTransportFactory : () -> PersistentTransport {
    override fun invoke(): PersistentTransport = PersistentTransport(
        NetworkServiceLocator.retryProvider.value
    )
}
