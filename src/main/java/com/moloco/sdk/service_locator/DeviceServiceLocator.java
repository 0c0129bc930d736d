/*
 * Provides one device-level service, created by its factory on first access.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DeviceServiceLocator {
    public static final Lazy deviceProvider = LazyKt.lazy(CrashReporterFactory.INSTANCE);
}
