package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of enqueteAnswerFragment: the order of the question to show (a long under "order").
 */
data class EnqueteAnswerArgs(
    val order: Long
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnqueteAnswerArgs {
            bundle.classLoader = EnqueteAnswerArgs::class.java.classLoader
            if (!bundle.containsKey("order")) {
                throw IllegalArgumentException("Required argument \"order\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return EnqueteAnswerArgs(bundle.getLong("order"))
        }
    }
}
