package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import app.nav.TextHelper
import co.nordevik.mikoshi.R

/**
 * url has a default, so the action can be built without arguments. The value travels under the
 * "url" key.
 */
data class AmazonExplanationToWebViewDirections(
    val url: String = "https://app.example/faq/"
) : NavDirections {
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", url)
        return result
    }

    override fun getActionId(): Int = R.id.action_amazonExplanationFragment_to_webViewFragment

    override fun toString(): String =
        TextHelper.concat(StringBuilder("ActionAmazonExplanationFragmentToWebViewFragment(url="), url, ")")
}
