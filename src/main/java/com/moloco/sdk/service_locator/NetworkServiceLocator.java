/*
 * Holds four lazily built network providers. getHttpClient and getPersistentTransport return the
 * shared instances of httpClientProvider and transportProvider. cacheProvider and retryProvider
 * are read through their fields, as EventServiceLocator does with cacheProvider.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class NetworkServiceLocator {
    public static final Lazy httpClientProvider = LazyKt.lazy(HttpClientFactory.INSTANCE);
    public static final Lazy cacheProvider = LazyKt.lazy(NetworkServiceFactory.INSTANCE);
    public static final Lazy retryProvider = LazyKt.lazy(TransportWorkerFactory.INSTANCE);
    public static final Lazy transportProvider = LazyKt.lazy(PersistentTransportFactory.INSTANCE);

    public static xh.c_2 getHttpClient() {
        return (xh.c_2) httpClientProvider.getValue();
    }

    public static PersistentTransport getPersistentTransport() {
        return (PersistentTransport) transportProvider.getValue();
    }
}
