/*
 * Handles a dialog button press on the exchange-points screen, with the behaviour chosen by the
 * action code fixed at construction. Code 0 launches a point history fetch on the view model's
 * scope. Any other code pops the back stack to selectPointsFragment. The index of the pressed
 * button is never consulted.
 */
package app.ui

import app.work.NavigationHelper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.content.DialogInterface
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.ExchangePointsFragment
import app.viewmodel.PointHistoryFetch
import app.viewmodel.StartupViewModel

class ExchangePointsDialogListener(
    private val fragment: ExchangePointsFragment,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (action) {
            0 -> {
                val startupViewModel = fragment.viewModel
                startupViewModel.viewModelScope.launch { PointHistoryFetch(startupViewModel)() }
            }
            else -> {
                // Passing inclusive true removes selectPointsFragment itself as well; if it is not
                // on the back stack, the call pops nothing.
                NavigationHelper.findNavController(fragment).popBackStack(R.id.selectPointsFragment, true)
            }
        }
    }
}
