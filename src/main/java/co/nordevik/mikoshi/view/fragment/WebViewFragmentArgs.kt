package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The argument of webViewFragment (main_navigation): the page to open, under "url".
 */
data class WebViewFragmentArgs(val url: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().also { it.putString("url", url) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            return WebViewFragmentArgs(url)
        }
    }
}
