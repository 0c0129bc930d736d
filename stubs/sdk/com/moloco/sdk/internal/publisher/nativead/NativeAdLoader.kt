// Stand-in for Moloco's native-ad loader (com.moloco.sdk.internal.publisher.nativead.NativeAdLoader) as
// NativeAdLoadContinuation resumes it; the Moloco SDK is not served here. load only, which needs SDK data.
package com.moloco.sdk.internal.publisher.nativead

class NativeAdLoader {
    suspend fun load(a: Any?, time: Long): Any? = throw UnsupportedOperationException("stand-in")
}
