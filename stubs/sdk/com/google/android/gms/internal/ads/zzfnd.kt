// Stand-in for the Google Mobile Ads SDK's Open Measurement native-bridge publisher
// (com.google.android.gms.internal.ads.zzfnd, obfuscated and internal; not in the served
// play-services-ads 19.0.1). app/ui/MultiWebViewClient pattern 4 casts its object to it.
package com.google.android.gms.internal.ads

class zzfnd : zzfmz()
