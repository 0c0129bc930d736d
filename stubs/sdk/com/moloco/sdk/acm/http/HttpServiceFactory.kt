// Stand-in for Moloco's HTTP service factory (com.moloco.sdk.acm.http.HttpServiceFactory) whose factory
// HttpLazyHolder hands to Kotlin's lazy; the Moloco SDK is not served here. The service needs the SDK.
package com.moloco.sdk.acm.http

object HttpServiceFactory {
    @JvmField
    val factory: () -> Any = { throw UnsupportedOperationException("stand-in") }
}
