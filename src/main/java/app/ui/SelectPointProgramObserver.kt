/*
 * Reflects the point-program exchange list status on the select-point-program screen. Loading
 * shows the progress overlay; Success hides it, toggles the locked notice and refreshes the
 * adapter; Error hides it and shows a message dialog. The fragment's binding must be non-null
 * whenever a status arrives.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import app.campaign.MixedListDiffCallback
import co.nordevik.mikoshi.model.data.PointsPossibleExchangeListResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.SelectPointProgramFragment
import java.util.stream.Collectors

class SelectPointProgramObserver(val fragment: SelectPointProgramFragment) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {
        when (status) {
            Status.Loading -> {
                fragment.binding!!.progressContainer.visibility = View.VISIBLE
            }
            is Status.Success -> {
                fragment.binding!!.progressContainer.visibility = View.GONE
                val data = status.data as PointsPossibleExchangeListResponse
                // lockedText is shown for a locked result and hidden for a result without the lock.
                if (data.locked_exchanging) {
                    fragment.binding!!.lockedText.visibility = View.VISIBLE
                } else {
                    fragment.binding!!.lockedText.visibility = View.GONE
                }
                // Only programs marked is_enabled (the flag that marks a program for display) reach the adapter.
                val displayedPrograms = fragment.items.stream()
                    .filter { it.is_enabled }
                    .collect(Collectors.toList())
                val items = data.items
                val adapter = fragment.adapter

                // the first lists are inserted as a whole, later ones are diffed against the current ones
                if (adapter.accounts == null) {
                    adapter.providers = items
                    adapter.accounts = displayedPrograms
                    adapter.notifyItemRangeInserted(0, displayedPrograms.size)
                } else {
                    // The callback receives the adapter while it still holds the previous lists,
                    // and the new lists are assigned only afterwards, before the updates are
                    // dispatched.
                    val diff = DiffUtil.calculateDiff(MixedListDiffCallback(adapter, displayedPrograms, 7))
                    adapter.providers = items
                    adapter.accounts = displayedPrograms
                    diff.dispatchUpdatesTo(adapter)
                }
                adapter.notifyDataSetChanged()
            }
            is Status.Error -> {
                fragment.binding!!.progressContainer.visibility = View.GONE

                // A null message falls back to the string resource named by status.resourceId.
                val message =
                    status.message ?: fragment.requireContext().getString(status.resourceId)
                // The dialog is non-cancellable, so only the OK button closes it.
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(message)
                    .setPositiveButton("OK", NoOpDialogClickListener(4))
                    .setCancelable(false)
                    .show()
            }
            else -> Unit
        }
    }
}
