/*
 * Fetches an app instance id through the bridge and waits for its task synchronously, returning
 * null whenever the instance or task is absent or anything fails.
 */
package com.unity3d.ads.core.data.datasource

import android.content.Context
import com.unity3d.services.core.fid.FIdStaticBridge
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class AndroidFIdDataSource(
    private val context: Context
) : FIdDataSource {
    private var bridge: FIdStaticBridge = FIdStaticBridge()

    override fun invoke(): String? {
        // A failed task resumes with its exception, which is caught here so the caller gets null.
        return runCatching {
            val firebaseId = bridge.getInstance(context)
            val task = firebaseId?.appInstanceId
            return task?.let {
                // Blocks the calling thread until one of the task's listeners fires.
                return runBlocking {
                    suspendCoroutine { continuation ->
                        it.addOnSuccessListener { continuation.resume(it) }
                        it.addOnFailureListener {
                            continuation.resumeWithException(
                                it
                            )
                        }
                    }
                }
            }
        }.getOrNull()
    }
}
