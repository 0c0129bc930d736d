// Stand-in for a Moloco ad-renderer UI internal (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui):
// the click lambda that hands a URL to the renderer's URL opener `b`. The Moloco SDK is not served here. Members
// that the bundled click listeners (app.campaign.ViewClickListener, ui.listener.ClickListener) read only.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

fun interface UrlOpener {
    fun a(url: String)
}

open class e_2(@JvmField val b: UrlOpener) {
    companion object {
        @JvmField
        val e: Any? = null
    }
}
