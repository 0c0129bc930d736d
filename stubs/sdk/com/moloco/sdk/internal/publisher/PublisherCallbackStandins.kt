// Stand-ins for Moloco publisher internals (com.moloco.sdk.internal.publisher): j0_2 (maps an ad-show error to the
// publisher's error result, P) and t0_2 (an ad whose renderer delegate `r` receives pressed buttons). The Moloco SDK
// is not served here. Members that app.ui.CallbackAdapter calls only.
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2 as ShowError
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2 as Button

object j0_2 {
    @JvmStatic
    fun P(error: ShowError): Any = error
}

interface ButtonDelegate {
    fun a(button: Button)
}

open class t0_2(@JvmField val r: ButtonDelegate)
