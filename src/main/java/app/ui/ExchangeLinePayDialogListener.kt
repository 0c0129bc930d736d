package app.ui

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.viewmodel.LinePayExchangeCoroutine
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.ExchangeLinePayFragment
import kotlinx.coroutines.launch

/**
 * Dialog buttons of the LINE Pay exchange: action 0 (confirm) sends the exchange with the entered
 * LINE Pay number and phone digits; any other action (done) pops back through selectPointsFragment.
 */
class ExchangeLinePayDialogListener(
    private val fragment: ExchangeLinePayFragment,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (action) {
            0 -> {
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    LinePayExchangeCoroutine(viewModel, fragment.lpNumber, fragment.phoneNumber)(this)
                }
            }
            else -> NavigationHelper.findNavController(fragment).popBackStack(R.id.selectPointsFragment, true)
        }
    }
}
