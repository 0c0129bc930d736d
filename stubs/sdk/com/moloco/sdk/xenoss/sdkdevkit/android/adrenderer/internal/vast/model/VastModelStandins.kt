// Stand-ins for Moloco SDK VAST model internals (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model);
// the Moloco SDK is not served here. Only the fields that the bundled code reads.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model

open class a_2(@JvmField val a: Any?, @JvmField val b: List<Any?>, @JvmField val c: List<Any?>)

open class k_2(@JvmField val d: String?, @JvmField val e: Any?)

open class l_2(@JvmField val a: List<Any?>)

open class m_2(@JvmField val a: Creative) {
    open class Creative(@JvmField val d: List<Any?>, @JvmField val e: a_2?, @JvmField val f: List<Any?>)
}
