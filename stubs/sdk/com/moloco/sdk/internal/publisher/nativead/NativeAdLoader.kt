// Stand-in for Moloco's native-ad loader (com.moloco.sdk.internal.publisher.nativead.NativeAdLoader) as
// NativeAdLoadContinuation and NativeAdBidContinuation resume it; the Moloco SDK is not served here. load and
// requestBid only, which need SDK data.
package com.moloco.sdk.internal.publisher.nativead

class NativeAdLoader {
    suspend fun load(a: Any?, time: Long): Any? = throw UnsupportedOperationException("stand-in")

    companion object {
        @JvmStatic
        suspend fun requestBid(loader: NativeAdLoader, a: Any?, time: Long): Any? =
            throw UnsupportedOperationException("stand-in")
    }
}
