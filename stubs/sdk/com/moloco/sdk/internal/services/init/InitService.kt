// Stand-in for Moloco's init service (com.moloco.sdk.internal.services.init.InitService) as AcmInitContinuation
// resumes it; the Moloco SDK is not served here. initAcm only, which needs SDK data.
package com.moloco.sdk.internal.services.init

class InitService {
    suspend fun initAcm(a: Any?, b: Any?): Any? = throw UnsupportedOperationException("stand-in")
}
