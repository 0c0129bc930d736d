/*
 * Holds five lazily built core providers and offers helpers. getServices reads the
 * rendererProvider value, while createRenderer and createBidTokenProvider build a new object on
 * every call instead of caching one.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.ServicesHolder;
import com.moloco.sdk.internal.services.bidtoken.providers.DefaultBidTokenProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdEventSender;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class CoreServiceLocator {
    public static final Lazy rendererProvider = LazyKt.lazy(SimpleServiceFactory.INSTANCE);
    public static final Lazy servicesProvider = LazyKt.lazy(ProtoServiceFactory.INSTANCE);
    public static final Lazy bidTokenProvider = LazyKt.lazy(BidTokenProviderFactory.INSTANCE);
    public static final Lazy storageProvider = LazyKt.lazy(CoreComponentFactory.INSTANCE);
    public static final Lazy loggerProvider = LazyKt.lazy(LoggerFactory.INSTANCE);

    /**
     * The result is not cached: each call makes a new AdEventSender.
     */
    public static AdEventSender createRenderer() {
        return new AdEventSender(h8.d_2.a(null));
    }

    public static ServicesHolder getServices() {
        // The cast fails at run time if the factory of rendererProvider yields anything other than
        // a ServicesHolder.
        return (ServicesHolder) rendererProvider.getValue();
    }

    public static DefaultBidTokenProvider createBidTokenProvider() {
        return new DefaultBidTokenProvider(5);
    }
}
