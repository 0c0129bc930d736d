/*
 * Runs one referral screen action chosen by mode, and stores mode plus one in the fragment's
 * count, so mode 2 gives count 3.
 */
package app.ui

import app.viewmodel.AccountViewModel
import androidx.lifecycle.ViewModelProvider
import co.nordevik.mikoshi.view.fragment.ReferralFragment

class ReferralFragmentAction(private val fragment: ReferralFragment, private val mode: Int) : Function0<Any> {

    // Modes 0-2 set the count and refresh; any other mode resolves the view model
    override fun invoke(): Any {
        return when(mode) {
            0 -> {
                fragment.count = 1
                fragment.viewModel.refresh()
                Unit
            }
            1 -> {
                fragment.count = 2
                fragment.viewModel.refresh()
                Unit
            }
            2 -> {
                fragment.count = 3
                fragment.viewModel.refresh()
                Unit
            }
            else -> ViewModelProvider(fragment).get(AccountViewModel::class.java) as AccountViewModel
        }
    }
}
