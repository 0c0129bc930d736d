/*
 * Holds seven lazily built session-level providers, each made on the first getValue and then
 * shared. getSession and getInit cast the sessionProvider and initProvider values, while other
 * code, such as EventServiceLocator, reads configProvider directly. The default Kotlin lazy locks
 * during the first build, so concurrent callers get the same instance.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.InitController;
import com.moloco.sdk.internal.services.Session;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SessionServiceLocator {
    public static final Lazy sessionProvider = LazyKt.lazy(ContextServiceFactory.INSTANCE);
    public static final Lazy initProvider = LazyKt.lazy(TrackingServiceFactory.INSTANCE);
    public static final Lazy idProvider = LazyKt.lazy(ApplicationServiceFactory.INSTANCE);
    public static final Lazy configProvider = LazyKt.lazy(RemoteServiceFactory.INSTANCE);
    public static final Lazy ageProvider = LazyKt.lazy(DeviceServiceFactory.INSTANCE);
    public static final Lazy userProvider = LazyKt.lazy(SessionServiceFactory.INSTANCE);
    public static final Lazy clockProvider = LazyKt.lazy(StorageServiceFactory.INSTANCE);

    public static Session getSession() {
        return (Session) sessionProvider.getValue();
    }

    public static InitController getInit() {
        return (InitController) initProvider.getValue();
    }
}
