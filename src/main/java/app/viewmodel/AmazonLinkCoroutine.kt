package app.viewmodel

import co.nordevik.mikoshi.model.data.AmazonUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches one server-given Amazon URL for AmazonLinkageViewModel.startLinkage; AmazonUrlCallback
 * takes the page (redirect check, then upload). Written from its caller and that callback.
 */
class AmazonLinkCoroutine(private val amazonUrl: AmazonUrl, private val owner: AmazonLinkageViewModel) {
    operator fun invoke() {
        OkHttpClient().newCall(Request.Builder().url(amazonUrl.url).build())
            .enqueue(AmazonUrlCallback(owner, amazonUrl))
    }
}
