/*
 * Holds four lazily built providers. getConfigClient returns the firstProvider value and
 * getCrashHandler the secondProvider value, each cast to its type and built on first use.
 * thirdProvider and errorProvider are reached only through their fields.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.CrashHandler;
import com.moloco.sdk.internal.services.ConfigClient;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ErrorServiceLocator {
    public static final Lazy thirdProvider = LazyKt.lazy(LifecycleServiceFactory.INSTANCE);
    public static final Lazy errorProvider = LazyKt.lazy(ErrorReporterFactory.INSTANCE);
    public static final Lazy firstProvider = LazyKt.lazy(AnalyticsServiceFactory.INSTANCE);
    public static final Lazy secondProvider = LazyKt.lazy(EventServiceFactory.INSTANCE);

    public static ConfigClient getConfigClient() {
        return (ConfigClient) firstProvider.getValue();
    }

    public static CrashHandler getCrashHandler() {
        return (CrashHandler) secondProvider.getValue();
    }
}
