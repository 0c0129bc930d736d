/*
 * Observes the linked calendar accounts status on the link screen. On success it passes the linked
 * accounts, plus the provider list read from the view model's separate providersStatus, to the
 * fragment's adapter. It also wires the add button and sets the visibility of the list and the
 * button. Loading shows a progress overlay, and errors show an OK-only alert. The adapter and
 * button are set up only if providersStatus is already a Success when this runs, so the order in
 * which the two loads finish matters.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentLinkCalTodoBinding
import app.listener.ActionClickListener
import co.nordevik.mikoshi.model.data.CalendarAccountsResponse
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.LinkCalTodoFragment

class LinkCalTodoStatusHandler(
    val binding: FragmentLinkCalTodoBinding,
    val fragment: LinkCalTodoFragment
) : Function1<Status<*>?, Unit> {
    override fun invoke(status: Status<*>?) {
        val isLoading = status == Status.Loading || status == Status.Refreshing
        if (isLoading) {
            (binding.progress as FrameLayout).visibility = View.VISIBLE
        } else if (status is Status.Success<*>) {
            (binding.progress as FrameLayout).visibility = View.GONE
            // The cast throws ClassCastException if the success payload is of any other type.
            val result = status.data as CalendarAccountsResponse
            val linkedProviders = result.calendar_accounts
            // When is_upper_limit is true the add button is hidden further down, so no more
            // accounts can be added from here.
            val isLinked = result.is_upper_limit

            // リストビューのための変数
            val adapter = fragment.adapter

            // providersStatus is read once, not observed, so a provider load that finishes later
            // does not run this handler again.
            val fallback = fragment.viewModel.providersStatus.value
            if (fallback is Status.Success<*>) {
                val data = fallback.data as CalendarProviders?
                if (data != null) {
                    val fallbackProviders = data.calendar_providers
                    if (fallbackProviders != null) {
                        // setData runs only when both the provider data and its list are non-null;
                        // otherwise the adapter keeps whatever it held before.
                        adapter.setData(linkedProviders, fallbackProviders)
                    }
                }

                (binding.addEmailButton as Button).setOnClickListener(ActionClickListener(9, fragment, data))
            }

            (binding.emailList as RecyclerView).visibility = if (linkedProviders.isEmpty()) View.GONE else View.VISIBLE
            (binding.addEmailButton as Button).visibility = if (isLinked) View.GONE else View.VISIBLE
        } else if (status is Status.Error) {
            (binding.progress as FrameLayout).visibility = View.GONE
            // When the error has no message, the string for its resourceId is shown instead.
            val message = status.message
                ?: fragment.requireContext().getString(status.resourceId)
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(message)
                .setPositiveButton("OK") { _, _ -> }
                .setCancelable(false)
                .show()
        }
    }
}
