// Stand-in for a Moloco native-ad UI internal (com.moloco.sdk.internal.publisher.nativead.ui.e_2, whose static `b` the
// click branch touches); the Moloco SDK is not served here.
package com.moloco.sdk.internal.publisher.nativead.ui

open class e_2 {
    companion object {
        @JvmField
        val b: Any? = null
    }
}
