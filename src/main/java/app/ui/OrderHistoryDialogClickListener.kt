/*
 * Handles a feedback dialog button by kind. Kind 0 empties the order history held by the dialog's
 * listener fragment, saves that empty list through its view model and dismisses. Kind 1 only
 * dismisses, and any other kind does nothing.
 */
package app.ui

import android.content.DialogInterface
import co.nordevik.mikoshi.view.fragment.OrderHistoryListFragment

class OrderHistoryDialogClickListener(
    private val dialogFragment: FeedbackDialogFragment,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // The cast throws if the dialog's listener is not an OrderHistoryListFragment.
            0 -> {
                (dialogFragment.listener as OrderHistoryListFragment).apply {
                    items = listOf()
                    viewModel.savePurchaseLogs(items)
                    dialogFragment.dismiss()
                }
            }
            1 -> {
                dialogFragment.dismiss()
            }
        }
    }
}
