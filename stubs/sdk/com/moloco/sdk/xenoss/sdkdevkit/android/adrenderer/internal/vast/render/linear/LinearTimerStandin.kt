// Stand-in for the countdown timer of Moloco's VAST linear renderer (adrenderer.internal.vast.render.linear, the
// renderer j_2's field x): remaining `c`, start `a(ms)`, log tag `d`, running job `g`. The Moloco SDK is not served
// here. Members that app.ui.CallbackAdapter reads only; starting it does nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear

open class LinearTimer(@JvmField var c: Int, @JvmField val d: Any, @JvmField var g: Any?) {
    open fun a(durationMs: Long) {
    }
}
