/*
 * Handles clicks on the order history screen, one branch per index. Both navigation branches act
 * only when the fragment is at least STARTED and hosted by MainActivity. Each catches the
 * IllegalArgumentException that NavController.navigate throws when the action can't be resolved
 * from the current destination, for example after a second quick tap, and only prints it.
 */
package app.ui

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.OrderHistoryListFragment

/**
 * One listener class serves several views, and index selects the action. 0 reloads the history
 * from the newest purchases, 1 opens the order report, and any other value opens the explanation
 * screen.
 */
class OrderHistoryClickListener(private val fragment: OrderHistoryListFragment, private val index: Int) : View.OnClickListener {
    public override fun onClick(v: View) {
        when (this.index) {
            0 -> {
                // a reload starts from the newest purchases (as the tab and pull-to-refresh do)
                fragment.items = emptyList()
                // savePurchaseLogs receives the list that was just cleared, so the view model is
                // handed an empty list.
                fragment.viewModel.savePurchaseLogs(fragment.items)
                return
            }
            1 -> {
                // Below STARTED the click is ignored, so a tap that arrives while the screen is
                // stopping causes no navigation.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        val adapter = fragment.adapter
                        // The report opens for the period the adapter is showing, passing its
                        // currentYear and currentMonth as the two arguments.
                        val destination = ActionOrderHistoryListToOrderReport(adapter.currentYear, adapter.currentMonth)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(destination)
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
                return
            }
            else -> {
                // Every index other than 0 and 1, including negative ones, lands in this branch.
                if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    if (fragment.activity is MainActivity) {
                        val destination = ActionOnlyNavDirections(R.id.action_orderHistoryList_to_amazon_explanation)
                        try {
                            NavigationHelper.findNavController(fragment).navigate(destination)
                            return
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                            return
                        }
                    }
                    return
                }
                return
            }
        }
    }
}
