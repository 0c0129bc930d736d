package com.moloco.sdk.internal.utils

import bk.d_2
import kotlin.coroutines.CoroutineContext

/**
 * A data class, so keys built from the same mutex compare equal and find one element.
 */
internal data class ReentrantMutexContextKey(val mutex: d_2) : CoroutineContext.Key<ReentrantMutexContextElement>
