package app.ui

import android.widget.CompoundButton
import co.nordevik.mikoshi.model.data.Event
import co.nordevik.mikoshi.model.data.Todos
import co.nordevik.mikoshi.view.fragment.ScheduleAccountFragment

class ScheduleCheckChangeListener(
    private val fragment: ScheduleAccountFragment,
    private val args: Any, // Event or Todos
    private val caseIndex: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (caseIndex) {
            // Event用チェック状態変更処理
            0 -> {
                val event = args as Event
                // Only the uid and the new checked state reach the view model.
                fragment.viewModel.setAccountFlag(event.uid, isChecked)
            }
            // Todos用チェック状態変更処理
            else -> {
                val todos = args as Todos
                fragment.viewModel.setAccountHidden(todos.uid, isChecked)
            }
        }
    }
}
