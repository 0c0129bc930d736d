package app.ui

import android.content.DialogInterface
import app.lifecycle.ViewModelScopes
import app.viewmodel.FetchPointHistoryAction
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.ExchangeGPointFragment
import util.CoroutineLauncher

class ExchangeGPointClickListener(
    val fragment: ExchangeGPointFragment,
    val action: Int
) : DialogInterface.OnClickListener {
    /**
     * Action 0 starts the point-history fetch in the view model's scope. Any other action pops
     * back through selectPointsFragment, inclusive, so that destination leaves the stack too.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        when (action) {
            0 -> {
                val it = ExchangeGPointFragment.DEFAULT_VALUE
                val value = fragment.viewModel.value
                CoroutineLauncher.launch(ViewModelScopes.scopeOf(value), null, 0, FetchPointHistoryAction(value, null), 3)
                return
            }
            else -> NavigationHelper.findNavController(fragment).popBackStack(R.id.selectPointsFragment, true)
        }
    }
}
