package app.ui

import android.view.View
import android.widget.FrameLayout
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.LinkCalTodoFragment
import app.binding.LinkCalTodoBinding
import app.viewmodel.FetchCalendarAccountsCoroutine
import util.m_2
import app.dispatch2.l_2
import h.j_2
import l3.h_2

class LinkCalTodoStatusObserver(
    private val binding: LinkCalTodoBinding,
    private val fragment: LinkCalTodoFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val status = value as Status?
        if (status == Status.Loading || status == Status.Refreshing) {
            (binding.loadingView as FrameLayout).visibility = View.VISIBLE
        } else if (status is Status.Success) {
            // Success leaves the overlay untouched and only launches the calendar accounts fetch.
            val calendarViewModel = fragment.viewModel
            m_2.b0(l_2.z(calendarViewModel), null, 0, FetchCalendarAccountsCoroutine(calendarViewModel, null), 3)
        } else if (status is Status.Error) {
            (binding.loadingView as FrameLayout).visibility = View.GONE
            // Error text prefers status.message and falls back to the resource string only when
            // message is null.
            val text = status.message
                ?: fragment.requireContext().getString(status.resourceId)
            j_2(fragment.requireContext()).apply {
                a.f = text
                h_2.u(19, this, "OK")
                a.k = false
                d()
            }
        }
    }
}
