/*
 * Typed navigation arguments for the HTML web view destination, carrying one required html string.
 * fromBundle reads the "html" key that ScheduleDetailToHtmlDirections writes, and equality and
 * hashing depend on that string alone.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

class HtmlWebViewFragmentArgs(val html: String) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is HtmlWebViewFragmentArgs) return false
        if (html != other.html) return false
        return true
    }
    
    override fun hashCode(): Int {
        return html.hashCode()
    }
    
    override fun toString(): String = "HTMLWebViewFragmentArgs(html=$html)"
    
    companion object {
    
        @JvmStatic
        fun fromBundle(bundle: Bundle): HtmlWebViewFragmentArgs {
            // The class loader is set before any value is read so the bundle can resolve its
            // contents.
            bundle.setClassLoader(HtmlWebViewFragmentArgs::class.java.classLoader)
            val `it`: String
            // A missing key and a key present with a null value both throw
            // IllegalArgumentException, so a returned instance always holds a non-null html.
            if (bundle.containsKey("html")) {
                it = bundle.getString("html") ?: throw IllegalArgumentException("Argument \"html\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"html\" is missing and does not have an android:defaultValue")
            }
            return HtmlWebViewFragmentArgs(it)
        }
    }
}
