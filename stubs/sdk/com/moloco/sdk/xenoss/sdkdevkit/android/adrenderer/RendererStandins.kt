// Stand-in for a Moloco ad-renderer callback (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.d_2); the Moloco SDK
// is not served here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

interface d_2 {
    fun a()
}
