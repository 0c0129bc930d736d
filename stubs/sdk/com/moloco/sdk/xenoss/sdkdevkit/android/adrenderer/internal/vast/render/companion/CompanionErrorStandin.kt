// Stand-in for a Moloco VAST companion-renderer internal (adrenderer.internal.vast.render.companion.d_2): the error
// state that wraps a companion-render error and is handed to the renderer h_2. The Moloco SDK is not served here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2

open class d_2(@JvmField val error: c_2) : b_2()
