// Stand-ins for Moloco VAST companion-renderer internals (adrenderer.internal.vast.render.companion: the renderer h_2
// and its state b_2); the Moloco SDK is not served here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion

open class b_2 {
    companion object {
        @JvmField val a = b_2()
    }
}

interface CompanionHandler {
    fun a(value: Any?)
}

open class h_2(@JvmField val i: CompanionHandler, @JvmField val h: Any?) {
    @JvmField var l: Boolean = false

    open fun d(state: b_2) {
    }
}
