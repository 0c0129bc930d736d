/*
 * Wires the events service from providers spread over several locators. eventsProvider,
 * trackerProvider and eventsClientProvider are lazy, but createEventsService assembles a new
 * TransactionMethodTypeMapping each time it is called.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.BidTokenService;
import com.moloco.sdk.internal.services.CacheManager;
import com.moloco.sdk.internal.services.RemoteConfig;
import com.moloco.sdk.internal.services.events.EventsClient;
import com.moloco.sdk.internal.services.events.TransactionMethodTypeMapping;
import com.moloco.sdk.internal.services.proto.ProtoService;
import com.moloco.sdk.internal.services.usertracker.UserIdProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class EventServiceLocator {
    public static final Lazy eventsProvider = LazyKt.lazy(UserTrackerServiceFactory.INSTANCE);
    public static final Lazy trackerProvider = LazyKt.lazy(UserIdProviderFactory.INSTANCE);
    public static final Lazy eventsClientProvider = LazyKt.lazy(EventsServiceFactory.INSTANCE);

    public static TransactionMethodTypeMapping createEventsService() {
        // Building it forces every listed provider to initialize in argument order, so the
        // session, cache, init controller, remote config, user id, bid token, proto and events
        // client services must all be buildable here. The argument order must match the
        // constructor.
        return new TransactionMethodTypeMapping(
                SessionServiceLocator.getSession(),
                (CacheManager) NetworkServiceLocator.cacheProvider.getValue(),
                SessionServiceLocator.getInit(),
                (RemoteConfig) SessionServiceLocator.configProvider.getValue(),
                (UserIdProvider) trackerProvider.getValue(),
                (BidTokenService) CoreServiceLocator.bidTokenProvider.getValue(),
                (ProtoService) CoreServiceLocator.servicesProvider.getValue(),
                (EventsClient) eventsClientProvider.getValue()
        );
    }
}
