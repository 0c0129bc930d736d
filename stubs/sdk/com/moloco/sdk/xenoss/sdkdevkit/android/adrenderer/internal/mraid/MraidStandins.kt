// Stand-ins for Moloco MRAID renderer internals (adrenderer.internal.mraid: a playback state g0_2 and its subtype
// f0_2); the Moloco SDK is not served here.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

open class g0_2

open class f0_2 : g0_2()

/** The MRAID view holder whose layout changes restart its resize job (decompiled under the app's LoginBinding name). */
open class MraidViewHolder(@JvmField val scope: Any?) {
    @JvmField var job: Any? = null
}

/** The resize job that a layout change of the MRAID view launches. */
class l0_2(
    val holder: MraidViewHolder,
    val left: Int,
    val top: Int,
    right: Int,
    bottom: Int,
    val completion: Any?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
    }
}
