/*
 * Provides one config service, built by its factory on first access.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ConfigServiceLocator {
    public static final Lazy configProvider = LazyKt.lazy(ConfigServiceFactory.INSTANCE);
}
