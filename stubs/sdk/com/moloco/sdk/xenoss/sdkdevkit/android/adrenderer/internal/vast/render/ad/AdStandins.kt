// Stand-ins for Moloco VAST ad-part internals (adrenderer.internal.vast.render.ad: the sealed ad-part state d0_2
// with its companion (z_2), linear (b0_2) and two plain cases); the Moloco SDK is not served here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

sealed class d0_2

class z_2(@JvmField val a: Any?) : d0_2()

class b0_2(@JvmField val a: Any?) : d0_2()

object a0_2 : d0_2()

object c0_2 : d0_2()
