/*
 * Menu provider whose menuType picks the menu to inflate: 0 inflates the order history list menu
 * and any other value the schedule menu.
 */
package app.ui

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import co.nordevik.mikoshi.R

class SwitchableMenuProvider(private val menuType: Int): MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        when (menuType) {
            0 -> {
                menuInflater.inflate(R.menu.menu_order_history_list, menu)
            }
            else -> {
                menuInflater.inflate(R.menu.menu_schedule, menu)
            }
        }
    }

    /**
     * Both branches return true for every item, which under the MenuProvider contract marks each
     * selection as handled so it is not passed on to other handlers.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuType) {
            0 -> {
                true
            }
            else -> {
                true
            }
        }
    }
}
