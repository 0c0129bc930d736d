/*
 * Holds one DataStoreService reference for code that reads stored user data.
 */
package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.DataStoreService

internal class UserDataStoreHolder(
    val dataStoreService: DataStoreService,
)
