package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.R
import com.google.android.material.tabs.TabLayout

/**
 * View binding of fragment_order_history_list (the order history tab).
 */
class OrderHistoryListBinding(
    private val rootView: ConstraintLayout,
    @JvmField val filterTab: TabLayout,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val orderHistoryList: RecyclerView,
    @JvmField val emptyView: TextView,
    @JvmField val errorView: TextView,
    @JvmField val placeholderContainer: ConstraintLayout,
    @JvmField val placeholderImage: ImageView,
    @JvmField val buttonNavigateAmazonExplanation: Button,
    @JvmField val flipMikoshiOndo: ImageView,
    @JvmField val progress: Button,
    @JvmField val reload: Button,
    @JvmField val loadingView: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OrderHistoryListBinding {
            val root = inflater.inflate(R.layout.fragment_order_history_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): OrderHistoryListBinding {
            val ids = intArrayOf(
                R.id.filter_tab, R.id.swipe_refresh, R.id.order_history_list, R.id.empty_view, R.id.error_view,
                R.id.placeholder_container, R.id.placeholder_image, R.id.button_navigate_amazon_explanation,
                R.id.flip_mikoshi_ondo, R.id.progress, R.id.reload, R.id.loading_view
            )
            val views = ids.map { ViewBindings.findChildViewById<View>(rootView, it) }
            val missing = views.indexOf(null)
            if (missing >= 0) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(ids[missing]))
            }
            return OrderHistoryListBinding(
                rootView as ConstraintLayout, views[0] as TabLayout, views[1] as SwipeRefreshLayout,
                views[2] as RecyclerView, views[3] as TextView, views[4] as TextView,
                views[5] as ConstraintLayout, views[6] as ImageView, views[7] as Button,
                views[8] as ImageView, views[9] as Button, views[10] as Button, views[11] as ProgressBar
            )
        }
    }
}
