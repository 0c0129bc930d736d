/*
 * Opens the app-private SharedPreferences file of one fixed name from the d_2.a(null) context and
 * wraps it in a new KeyValueStorage. Every instance built here therefore reads and writes the same
 * file.
 */
package com.moloco.sdk.service_locator

import android.content.Context
import com.moloco.sdk.internal.services.KeyValueStorage
import h8.d_2

internal object SharedPreferencesServiceFactory : () -> KeyValueStorage {
    override fun invoke(): KeyValueStorage {
        val context = d_2.a(null)
        val sharedPreferences = context.getSharedPreferences("moloco_sdk_preferences", Context.MODE_PRIVATE)
        return KeyValueStorage(sharedPreferences)
    }
}
