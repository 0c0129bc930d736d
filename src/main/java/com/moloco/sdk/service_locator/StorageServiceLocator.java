/*
 * Provides one storage service, built by its factory on first access and then reused.
 */
package com.moloco.sdk.service_locator;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class StorageServiceLocator {
    public static final Lazy storageProvider = LazyKt.lazy(SharedPreferencesServiceFactory.INSTANCE);
}
