/*
 * Navigation action from the explanation screen to the web view screen, carrying one URL argument
 * that falls back to a default when none is given.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

data class AmazonExplanationToWebViewDirections(
    val url: String = "https://app.example/faq/"
) : NavDirections {
    /**
     * A new Bundle is built on each read, holding the URL under the key "url".
     */
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("url", url)
        return result
    }

    override val actionId: Int = R.id.action_amazonExplanationFragment_to_webViewFragment

    override fun toString(): String =
        "ActionAmazonExplanationFragmentToWebViewFragment(url=$url)"
}
