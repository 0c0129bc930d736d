// Stand-ins for Moloco ad-renderer internals (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal: the ad-show
// listener holder l1_2, the renderer states n_2 and x1_2 whose flags are combined into state flows, and the
// combining lambda i_2); the Moloco SDK is not served here. Members that the bundled code reads only.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface AdShowListener {
    fun a()
    fun b(result: Any?)
}

open class l1_2(@JvmField val adShowListener: AdShowListener?)

open class FlagSource(@JvmField val g: Flow<Boolean>)

open class n_2(@JvmField val h: Flow<Boolean>, @JvmField val f: FlagSource, @JvmField val e: CoroutineScope)

open class x1_2(@JvmField val j: FlagSource, @JvmField val l: CoroutineScope, private val state: Flow<Boolean>) {
    companion object {
        @JvmStatic
        fun d(target: x1_2): Flow<Boolean> = target.state
    }
}

class i_2(val kind: Int, val completion: Continuation<*>?) : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(first: Boolean, second: Boolean): Boolean = first && second
}
