// Stand-ins for Moloco bid-token internals (com.moloco.sdk.internal.services.bidtoken): the request-header source f_2
// (its SDK value `a` and config `d` with `b`) and the helper that appends those SDK headers to a Ktor request
// (SdkHeaders). The Moloco SDK is not served here. Members that app.ui.CallbackAdapter calls only; nothing is appended.
package com.moloco.sdk.internal.services.bidtoken

import io.ktor.http.HeadersBuilder

open class BidTokenConfig(@JvmField val b: String)

open class f_2(@JvmField val a: String, @JvmField val d: BidTokenConfig)

object SdkHeaders {
    @JvmStatic
    fun append(headers: HeadersBuilder, sdkValue: String, configValue: String, extra: Any?) {
    }
}
