package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of enqueteCompleteFragment: the points the answered enquete gives (a long under "point").
 */
data class EnqueteCompleteFragmentArgs(
    val point: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnqueteCompleteFragmentArgs {
            bundle.classLoader = EnqueteCompleteFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("point")) {
                throw IllegalArgumentException("Required argument \"point\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return EnqueteCompleteFragmentArgs(bundle.getLong("point"))
        }
    }
}
