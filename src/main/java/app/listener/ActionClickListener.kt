package app.listener

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import app.ui.LinkMailAddressToSelectProviderDirections
import app.ui.SelectProviderDirections
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.Providers
import co.nordevik.mikoshi.view.MainActivity

/**
 * The "add" button of the linkage screens: opens provider selection with the loaded providers.
 * kind 9: calendar/to-do linkage (calendar providers); 10 (and any other): mail address linkage.
 */
class ActionClickListener(
    private val kind: Int,
    private val fragment: Fragment,
    private val providers: Providers?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only while the screen is at least STARTED inside MainActivity, like the other rows.
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) || fragment.activity !is MainActivity) return
        val directions = when (kind) {
            9 -> SelectProviderDirections(providers as CalendarProviders?)
            else -> LinkMailAddressToSelectProviderDirections(providers)
        }
        try {
            NavHostFragment.findNavController(fragment).navigate(directions)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
