/*
 * Handles the result of one OkHttp request for an Amazon URL and shares retryCount and amazonUrls
 * with the owning view model. OkHttp runs these callbacks off the main thread, so status goes out
 * through postValue. A network failure posts a network error. A response either aborts after
 * repeated URL mismatches or is passed to LoadAmazonUrl.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.AmazonUrl
import co.nordevik.mikoshi.model.data.Status
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

internal class AmazonUrlCallback(
    private val owner: AmazonLinkageViewModel,
    private val amazonUrl: AmazonUrl,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        owner.errorStatus.postValue(Status.Error(R.string.network_invalid, null))
    }

    override fun onResponse(call: Call, response: Response) {
        // Counts consecutive responses whose final URL differs from the requested one
        if (response.request.url.toString() == amazonUrl.url) {
            owner.retryCount = 0
        } else {
            owner.retryCount++
        }
        // The count climbs only while responses keep ending on a different URL, and any match
        // resets it to 0. So 1, 2, 3 mismatches in a row abort, but mismatch, match, mismatch
        // stays at 1.
        if (owner.retryCount >= 3) {
            response.close()
            owner.amazonUrls = null
            owner.errorStatus.postValue(Status.Error(R.string.amazon_alignment_illegal_url_error, null))
        } else {
            // The body is read here on the callback thread before launching, because string()
            // consumes and closes it. A null body becomes "".
            val html = response.body?.string() ?: ""
            owner.viewModelScope.launch {
                LoadAmazonUrl(owner, amazonUrl.id.toLong(), response.code.toLong(), html, amazonUrl.url).run()
            }
        }
    }

}
