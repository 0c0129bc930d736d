/*
 * Holds one Sdk reference and three providers, each built by its factory on the first getValue.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.Sdk;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AppServiceLocator {
    public static final AppServiceLocator INSTANCE = new AppServiceLocator();

    /**
     * It is volatile, so a value set on one thread is seen by the others.
     */
    public static volatile Sdk sdkInstance;

    public static final Lazy mediaProvider = LazyKt.lazy(ProfileFragmentBinding.INSTANCE);
    public static final Lazy cacheProvider = LazyKt.lazy(InitServiceFactory.INSTANCE);
    public static final Lazy networkProvider = LazyKt.lazy(NetworkProviderFactory.INSTANCE);
}
