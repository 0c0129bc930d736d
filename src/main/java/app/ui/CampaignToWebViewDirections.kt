/*
 * Navigation action from the campaign screen to the web view, carrying the URL as the "url"
 * argument. Equality and hash use the URL alone, so two instances with the same URL compare equal.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

class CampaignToWebViewDirections(val url: String) : NavDirections {
    override val actionId = R.id.action_campaignFragment_to_webViewFragment

    /**
     * A fresh Bundle is built on every read.
     */
    override val arguments: Bundle get() {
        return Bundle().also { it.putString("url", url) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return if (other is CampaignToWebViewDirections) {
            url == other.url
        } else false
    }

    override fun hashCode() = url.hashCode()

    override fun toString() = "ActionCampaignFragmentToWebViewFragment(url=$url)"
}
