// Stand-ins for Moloco VAST render-state internals (adrenderer.internal.vast.render: the no-count state c_2, the
// counted state d_2 and the holder t_2 of a value b); the Moloco SDK is not served here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

object c_2

class d_2(count: UInt)

open class t_2(@JvmField val b: Any?)
