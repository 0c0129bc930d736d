// Stand-ins for Moloco SDK VAST parser internals (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast);
// the Moloco SDK is not served here. Only the fields that the bundled code reads.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.k_2 as AdItem

open class c0_2 {
    companion object {
        @JvmStatic
        fun b(list: List<*>): Any? = null
    }
}

open class j_2(@JvmField val c: List<List<AdItem>>?)

open class k_2(
    @JvmField val a: List<Any?>,
    @JvmField val b: a_2,
    @JvmField val c: List<List<Any?>>,
    @JvmField val d: List<List<Any?>>,
)
