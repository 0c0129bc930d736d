// Stand-ins for Moloco media-fetch internals (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media): the
// two fetchers (f_2, MediaFetcher), their Ktor retry delays (c_2.f, h_2.f) and the modify-request lambda
// (RequestModifier) they install on HttpRequestRetry. The Moloco SDK is not served here. Members that
// app.ui.CallbackAdapter reads only: no delay, and requests are left as they are.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.request.HttpRequestBuilder

open class f_2

open class MediaFetcher

object c_2 {
    @JvmField
    val f: HttpRequestRetry.DelayContext.(Int) -> Long = { 0L }
}

object h_2 {
    @JvmField
    val f: HttpRequestRetry.DelayContext.(Int) -> Long = { 0L }
}

class RequestModifier(val target: Any, val kind: Int) : (HttpRequestRetry.ModifyRequestContext, HttpRequestBuilder) -> Unit {
    override fun invoke(context: HttpRequestRetry.ModifyRequestContext, request: HttpRequestBuilder) {
    }
}
