// Stand-in for the Google Mobile Ads SDK's bundled Open Measurement ad-session publisher
// (com.google.android.gms.internal.ads.zzfmz, obfuscated and internal; the served
// play-services-ads 19.0.1 holds no such class). Only the members app/ui/MultiWebViewClient
// (pattern 4, onRenderProcessGone) reads: a() the WebView it tracks, b the reference to it.
package com.google.android.gms.internal.ads

import android.webkit.WebView

open class zzfmz {
    @JvmField
    var b: zzfob = zzfob(null)

    fun a(): WebView? = b.get()
}
