package app.databinding

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_news (the news list): progress overlay, list and pull-to-refresh.
 */
class FragmentNewsBinding(
    private val rootView: ConstraintLayout,
    val progress: FrameLayout,
    val recyclerView: RecyclerView,
    val swipeRefresh: SwipeRefreshLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
