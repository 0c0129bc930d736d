package app.ui

import android.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import co.nordevik.mikoshi.model.data.ScheduleAccountsResponse
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.UrlSchemeFragment
import app.databinding.FragmentUrlSchemeBinding

// ステータスに変更があった場合の処理
class UrlSchemeStatusObserver2(
    private val binding: FragmentUrlSchemeBinding,
    private val fragment: UrlSchemeFragment
) : (Status<*>) -> Unit {
    override fun invoke(status: Status<*>) {

        when (status) {
            is Status.Loading, Status.Refreshing -> {
                binding.progress.visibility = View.VISIBLE
            }
            is Status.Success -> {
                binding.progress.visibility = View.GONE

                val position = UrlSchemeFragment.initialPosition

                val viewModel = fragment.viewModel
                val schedule = status.data as ScheduleAccountsResponse

                // 取得したリスト情報を保存する
                val store = viewModel.scheduleStore
                // LinkedHashSet keeps the server's order and drops duplicate uids, so for example
                // the events a, b, a are saved as a, b.
                store.saveEventUids(schedule.events.mapTo(LinkedHashSet()) { it.uid })
                // The map keys are account uids, and each value is that account's calendar ids. If
                // two accounts share a uid, the later one replaces the earlier one.
                store.saveCalendarIds(
                    schedule.calendar_accounts.associateTo(LinkedHashMap()) { account ->
                        account.uid to account.calendars.mapTo(LinkedHashSet()) { it.id }
                    }
                )
                store.saveTodoUids(schedule.todos.mapTo(LinkedHashSet()) { it.uid })
            }
            is Status.Error -> {
                binding.progress.visibility = View.GONE

                // エラーメッセージ表示
                val message = status.message
                    ?: fragment.requireContext().getString(status.resourceId)

                // The OK button gets NoOpDialogClickListener with code 11.
                AlertDialog.Builder(fragment.requireContext())
                    .setMessage(message)
                    .setPositiveButton("OK", NoOpDialogClickListener(11))
                    .setCancelable(false)
                    .show()
            }
        }
    }
}
