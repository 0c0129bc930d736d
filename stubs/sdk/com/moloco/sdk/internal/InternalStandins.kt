// Stand-ins for Moloco SDK internals (com.moloco.sdk.internal: its logger, the internal-logging flag holder b_2 and the
// state holder h_2); the Moloco SDK is not served here. Members that the bundled code calls only.
package com.moloco.sdk.internal

object MolocoLogger {
    @JvmStatic
    fun error(tag: String, msg: String) {
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
    }
}

open class b_2 {
    @JvmField var a: Boolean = false
}

open class h_2(@JvmField val a: Flag) {
    interface Flag {
        fun h(): Boolean
    }
}
