/*
 * Supplies a user id kept under one storage key. getOrCreateId reads that key from the holder's
 * data store and returns the value if one is there. Otherwise it saves a random UUID string under
 * the key and returns it, so later calls read the same id back. Both the read and the optional
 * write sit between mutex.e and mutex.g.
 */
package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.KeyValueStorage
import com.moloco.sdk.internal.services.ServiceCallLambda
import com.moloco.sdk.internal.services.ServiceSaveLambda
import com.moloco.sdk.internal.services.bidtoken.providers.IdGenerator
import util.m_2
import java.util.UUID
import l8.l_2
import tj.u0_2

/**
 * The read and the write share this key, so an id saved on a miss is the one found by later calls.
 */
private const val MOLOCO_USER_ID_KEY = "com.moloco.sdk.mref"

internal class UserIdProvider(
    private val idGenerator: IdGenerator,
    private val idRepository: UserDataStoreHolder,
) {

    private val mutex = l_2.a()

    // Returns the stored user id, creating and storing a random one when none exists yet.
    suspend fun getOrCreateId(): String {
        mutex.e(null)
        try {
            val storedId = m_2.v0(
                u0_2.c,
                ServiceCallLambda(idRepository.dataStoreService as KeyValueStorage, MOLOCO_USER_ID_KEY, null)
            ) as String?

            return if (storedId != null) {
                storedId
            } else {
                val newId = UUID.randomUUID().toString()
                m_2.v0(
                    u0_2.c,
                    ServiceSaveLambda(newId, idRepository.dataStoreService as KeyValueStorage, MOLOCO_USER_ID_KEY, null)
                )
                newId
            }
        } finally {
            // Sits in finally, so it runs after either return and also after a throw from the read
            // or the save.
            mutex.g(null)
        }
    }
}
