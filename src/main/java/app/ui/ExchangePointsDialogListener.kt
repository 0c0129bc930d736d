package app.ui

import android.content.DialogInterface
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.ExchangePointsFragment
import app.viewmodel.PointHistoryFetch
import app.viewmodel.StartupViewModel
import util.m_2
import app.dispatch2.l_2
import app.work.f_2

class ExchangePointsDialogListener(
    private val fragment: ExchangePointsFragment,
    private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // Only action 0 starts the point history fetch. Every other value, not just 1, takes the
        // else branch.
        when (action) {
            0 -> {
                // The cast throws ClassCastException if viewModel.value is not a StartupViewModel.
                val startupViewModel = fragment.viewModel.value as StartupViewModel
                m_2.b0(l_2.z(startupViewModel), null, 0, PointHistoryFetch(startupViewModel, null), 3)
            }
            else -> {
                f_2.q(fragment).r(R.id.selectPointsFragment, true)
            }
        }
    }
}
