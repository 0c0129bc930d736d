// Stand-ins for Moloco SDK internals (com.moloco.sdk.internal.f_2/g_2: a view handler run once the view is
// attached, and the listener that defers it); the Moloco SDK is not served here.
package com.moloco.sdk.internal

import android.view.View

open class g_2 {
    companion object {
        @JvmStatic
        fun a(handler: g_2, view: View) {
        }
    }
}

class f_2(val view: View, val handler: g_2, val target: View) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
