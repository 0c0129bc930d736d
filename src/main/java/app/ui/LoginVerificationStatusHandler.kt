package app.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.VerifyEmailBinding
import co.nordevik.mikoshi.model.data.ScheduleAccountsResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.LoginVerificationFragment

class LoginVerificationStatusHandler(
    val binding: VerifyEmailBinding,
    val fragment: LoginVerificationFragment
) : Function1<Status<*>, Unit> {
    override fun invoke(status: Status<*>) {
        val isLoading = status == Status.Loading || status == Status.Refreshing
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
        } else if (status is Status.Success) {
            binding.progressBar.visibility = View.GONE
            val result = status.data as ScheduleAccountsResponse
            val viewModel = fragment.viewModel

            // Collecting into a set drops duplicate uids. For example, events with uids a, a and b
            // store {a, b}.
            val eventUids: Set<String> = result.events.map { event -> event.uid }.toMutableSet()
            val localStore = viewModel.sessionManager
            localStore.storeEventUids(eventUids)

            // If two accounts share a uid, associate keeps the later entry, so that uid maps only
            // to the last account's calendar ids.
            val calendarEventUidListMap = result.calendar_accounts.associate { account ->
                account.uid to account.calendars.map { calendar -> calendar.id }.toMutableSet()
            }.toMutableMap()
            localStore.storeCalendarIds(calendarEventUidListMap)

            val todoUids = result.todos.map { todo -> todo.uid }.toMutableSet()
            // The three store calls run in sequence with no rollback, so an exception partway
            // leaves the earlier sets already stored.
            localStore.storeTodoUids(todoUids)
        } else if (status is Status.Error) {
            binding.progressBar.visibility = View.GONE
            // A missing message falls back to the string for the error's resourceId.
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
