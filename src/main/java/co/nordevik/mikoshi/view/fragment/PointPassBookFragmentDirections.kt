/*
 * Builds navigation actions for the point passbook screen. Each factory wraps one action ID in
 * ActionOnlyNavDirections, which carries no arguments, and the private constructor leaves only the
 * companion factories usable.
 */
package co.nordevik.mikoshi.view.fragment

import androidx.navigation.ActionOnlyNavDirections
import co.nordevik.mikoshi.R

class PointPassBookFragmentDirections private constructor() {
    companion object {
        fun goOrderSheet() = ActionOnlyNavDirections(R.id.action_pointPassBookActivity_to_activity_main)

        fun toForm() = ActionOnlyNavDirections(R.id.action_self_to_form)

        fun actionPointPassBookFragmentToSelectPointsFragment() =
            ActionOnlyNavDirections(R.id.action_pointPassBookFragment_to_selectPointsFragment)

    }
}
