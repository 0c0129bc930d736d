// Stand-in for a Moloco media-stream state holder (adrenderer.internal.media.stream.c_2); the Moloco SDK is not
// served here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

open class c_2 {
    @JvmField var c: Any? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
}
