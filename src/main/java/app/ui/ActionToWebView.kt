/*
 * Navigation directions that carry one url string to the web view destination, packing it into a
 * new Bundle under the key "url" each time arguments is read.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

data class ActionToWebView(val url:String) : NavDirections {
    override val actionId: Int = R.id.action_SelectProviderFragment_to_webViewFragment
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            bundle.putString("url",url)
            return bundle
        }

    override fun toString(): String {
        return "ActionSelectProviderFragmentToWebViewFragment(url=$url)"
    }
}
