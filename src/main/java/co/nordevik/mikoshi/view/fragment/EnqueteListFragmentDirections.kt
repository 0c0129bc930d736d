/*
 * Holds the navigation actions available from the list screen; the private constructor leaves the
 * companion factory as the only entry point.
 */
package co.nordevik.mikoshi.view.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

class EnqueteListFragmentDirections private constructor() {
    companion object {
        /**
         * Carries only the action id, with an empty argument bundle.
         */
        fun actionEnqueteListFragmentToAccountSettingsFragment(): NavDirections = ActionOnlyNavDirections(
            R.id.action_enqueteListFragment_to_accountSettingsFragment)
    }
}
