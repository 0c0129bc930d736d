// Stand-in for a Moloco ad-renderer UI internal (adrenderer.internal.ui.p_2): the view that receives a pressed
// button. The Moloco SDK is not served here. Members that app.ui.CallbackAdapter calls only; a press does nothing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2

open class p_2 {
    open fun a(button: d_2) {
    }
}
