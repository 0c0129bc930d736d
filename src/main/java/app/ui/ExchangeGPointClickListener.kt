/*
 * Dialog button handler for the exchange points screen, where the action fixed at construction
 * picks what happens. Action 0 launches FetchPointHistoryAction in the fragment view model's
 * scope. Any other action pops the back stack up to and including selectPointsFragment.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import android.content.DialogInterface
import app.viewmodel.FetchPointHistoryAction
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.ExchangeGPointFragment

class ExchangeGPointClickListener(
    val fragment: ExchangeGPointFragment,
    val action: Int
) : DialogInterface.OnClickListener {
    /**
     * The pressed button index i is ignored, so the same outcome follows whichever button this
     * listener is attached to.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        when (action) {
            0 -> {
                val it = ExchangeGPointFragment.DEFAULT_VALUE
                val value = fragment.viewModel
                value.viewModelScope.launch { FetchPointHistoryAction(value)() }
                return
            }
            else -> NavigationHelper.findNavController(fragment).popBackStack(R.id.selectPointsFragment, true)
        }
    }
}
