package app.databinding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_link_cal_todo (linked calendar/to-do accounts): add button, account
 * list, its container and the progress overlay.
 */
class FragmentLinkCalTodoBinding(
    private val rootView: ConstraintLayout,
    val addEmailButton: Button,
    val emailList: RecyclerView,
    val emailListContainer: LinearLayout,
    val progress: FrameLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
