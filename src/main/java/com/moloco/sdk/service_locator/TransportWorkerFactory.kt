/*
 * Builds a PersistentTransportWorker with d_2.a(null) as its context, giving a new worker on each
 * invoke.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportWorker
import h8.d_2

internal object TransportWorkerFactory : () -> PersistentTransportWorker {
    override fun invoke(): PersistentTransportWorker = PersistentTransportWorker(context = d_2.a(null))
}
