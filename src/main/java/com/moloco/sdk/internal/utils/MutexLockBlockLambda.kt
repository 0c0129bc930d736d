/*
 * Runs a suspending block while holding a kotlinx Mutex and returns the block's result; the unlock
 * is in finally, so a block that throws still releases the lock.
 */
package com.moloco.sdk.internal.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

internal class MutexLockBlockLambda<T>(
    private val mutex: Mutex,
    private val block: suspend () -> T
) : suspend (CoroutineScope) -> T {
    override suspend fun invoke(scope: CoroutineScope): T {
        mutex.lock(null)
        try {
            return block()
        } finally {
            mutex.unlock(null)
        }
    }
}
