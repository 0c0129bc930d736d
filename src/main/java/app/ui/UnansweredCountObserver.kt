/*
 * Mirrors the unanswered count on the list screen's badge. A positive count shows the badge with
 * the number, while zero or less hides it and clears the label, e.g. 3 shows "3" and 0 hides the
 * badge. Non-success statuses and null data leave the badge as it was.
 */
package app.ui

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.nordevik.mikoshi.model.data.GmorUnansweredCount
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.fragment.EnqueteListFragment

class UnansweredCountObserver(val fragment: EnqueteListFragment) : Function1<Status<*>, Unit> {
    override fun invoke(status: Status<*>) {
        if (status is Status.Success) {
            val countData = status.data as GmorUnansweredCount?
            countData?.let { data ->
                val unansweredCount = data.not_answered_count
                // binding!! throws if the fragment's view has been destroyed by the time the
                // update arrives.
                val binding = fragment.binding!!
                (binding.unreadBadgeConstraintLayout as ConstraintLayout).visibility =
                    if (unansweredCount > 0) View.VISIBLE else View.GONE
                (binding.unreadBadgeLabel as TextView).text =
                    unansweredCount.takeIf { it > 0 }?.toString() ?: ""
            }
        }
    }
}
