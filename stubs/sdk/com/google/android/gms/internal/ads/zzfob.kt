// Stand-in for the Google Mobile Ads SDK's weak WebView reference of Open Measurement
// (com.google.android.gms.internal.ads.zzfob, obfuscated and internal; not in the served
// play-services-ads 19.0.1). app/ui/MultiWebViewClient pattern 4 builds zzfob(null) to drop the view.
package com.google.android.gms.internal.ads

import android.webkit.WebView
import java.lang.ref.WeakReference

class zzfob(view: WebView?) : WeakReference<WebView?>(view)
