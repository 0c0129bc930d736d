// Stand-in for a Moloco VAST linear renderer (adrenderer.internal.vast.render.linear.j_2, with its flag p); the
// Moloco SDK is not served here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear

open class j_2(@JvmField var x: LinearTimer) {
    @JvmField var p: Boolean = false
}
