package mainui

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import co.nordevik.mikoshi.view.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * MainActivity's bottom tabs follow the screen: told of each destination change (kind 1 on the first set-up of the
 * nav controller, kind 0 on the one with the start screen's graph), it shows the tabs on the four tab destinations,
 * the items of their menu, and hides them elsewhere (walkthrough, registration, login, linking, detail screens).
 */
class DestinationListener(private val bottomNavigationView: BottomNavigationView, activity: MainActivity, kind: Int) :
    NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val isTab = bottomNavigationView.menu.findItem(destination.id) != null
        bottomNavigationView.visibility = if (isTab) View.VISIBLE else View.GONE
    }
}
