/*
 * Navigation directions to the web view fragment that carry url in the arguments Bundle under the
 * key "url". As a data class, two actions are equal when their urls match.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

data class ExchangeDotmoneyToWebViewAction(val url: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_exchangeDotmoneyFragment_to_webViewFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("url", url)
        }

    override fun toString(): String =
        "ActionExchangeDotmoneyFragmentToWebViewFragment(url=$url)"
}
