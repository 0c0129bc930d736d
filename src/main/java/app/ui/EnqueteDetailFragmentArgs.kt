package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of enqueteDetailFragment: the enquete id, a long under "enqueteId" (as both the list and
 * the campaign actions put it).
 */
data class EnqueteDetailFragmentArgs(
    val enqueteId: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnqueteDetailFragmentArgs {
            bundle.classLoader = EnqueteDetailFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("enqueteId")) {
                throw IllegalArgumentException("Required argument \"enqueteId\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return EnqueteDetailFragmentArgs(bundle.getLong("enqueteId"))
        }
    }
}
