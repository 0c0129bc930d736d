// Stand-in for Moloco's ORTB factory (com.moloco.sdk.internal.ortb.OrtbFactory) whose factory OrtbLazyHolder hands
// to Kotlin's lazy; the Moloco SDK is not served here. What it makes needs the SDK.
package com.moloco.sdk.internal.ortb

object OrtbFactory {
    @JvmField
    val factory: () -> Any = { throw UnsupportedOperationException("stand-in") }
}
