package com.moloco.sdk.internal.utils

import bk.a_2
import bk.d_2
import tj.h0_2

internal class MutexLockBlockLambda<T>(
    private val mutex: a_2,
    private val block: suspend () -> T
) : suspend (h0_2) -> T {
    /**
     * Adapts block to a suspend function taking the scope; the scope itself goes unused.
     */
    override suspend fun invoke(scope: h0_2): T {
        (mutex as d_2).e(null)
        try {
            return block()
        } finally {
            (mutex as d_2).g(null)
        }
    }
}
