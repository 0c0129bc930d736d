/*
 * Wraps the storage locator's storage provider value in a new UserDataStoreHolder on each invoke.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.usertracker.UserDataStoreHolder

internal object UserTrackerServiceFactory : () -> UserDataStoreHolder {
    override fun invoke(): UserDataStoreHolder = UserDataStoreHolder(StorageServiceLocator.storageProvider.value)
}
