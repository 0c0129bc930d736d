package app.viewmodel

import co.nordevik.mikoshi.model.data.AmazonUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches one server-given Amazon URL for AmazonLinkageViewModel.startLinkage; AmazonUrlCallback
 * takes the page (redirect check, then upload).
 */
class AmazonLinkCoroutine(private val amazonUrl: AmazonUrl, private val owner: AmazonLinkageViewModel) {
    operator fun invoke() {
        // The signed-in web view's cookies go with the request, as the page is the user's own order history.
        OkHttpClient().newCall(Request.Builder().url(amazonUrl.url).apply { owner.loginCookies?.let { header("Cookie", it) } }.build())
            .enqueue(AmazonUrlCallback(owner, amazonUrl))
    }
}
