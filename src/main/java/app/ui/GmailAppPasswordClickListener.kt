/*
 * Handles clicks on the Gmail app password start screen by navigating onward. When clickAction is
 * 0 it uses GmailAppPasswordStartToWebViewDirections, and any other value uses an action without
 * arguments.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.GmailAppPasswordStartFragment
import app.work.NavigationHelper

class GmailAppPasswordClickListener(private val fragment: GmailAppPasswordStartFragment, private val clickAction: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(clickAction){
            0 -> {
                // Navigation is skipped unless the fragment is at least STARTED and its activity
                // is MainActivity, so a click that arrives while the screen is stopped or detached
                // does nothing.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity){
                    val event2 = GmailAppPasswordStartToWebViewDirections()
                    try {
                        val event1 = NavigationHelper.getNavController(fragment)
                        event1.navigate(event2)
                    } catch (illegalArgumentException: IllegalArgumentException) {
                        illegalArgumentException.printStackTrace()
                    }
                }
            }else -> {
            if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity){
                val event2 = ActionOnlyNavDirections(R.id.action_GmailAppPasswordStartFragment_to_GmailAppPasswordWebViewFragment)
                try {
                    val event1 = NavigationHelper.getNavController(fragment)
                    event1.navigate(event2)
                } catch (illegalArgumentException: IllegalArgumentException) {
                    illegalArgumentException.printStackTrace()
                }
             }
            }
        }
    }
}
