// Stand-ins for Moloco ad-renderer error types (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors):
// d_2 (an ad-show error) and c_2 (a companion-render error). The Moloco SDK is not served here; the bundled code
// only passes them on.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

open class d_2

open class c_2
