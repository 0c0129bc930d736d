package co.nordevik.mikoshi.databinding

import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_enquete_list: the enquete list with its banner, empty state, progress,
 * pull-to-refresh and the unanswered-count badge. EnqueteListFragment looks the views up itself.
 */
class FragmentEnqueteListBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val bannerImage2: ImageButton,
    @JvmField val empty: ConstraintLayout,
    @JvmField val emptyAnnounce: FrameLayout,
    @JvmField val emptyLabel: TextView,
    @JvmField val guidelineBadgeBottom: Guideline,
    @JvmField val progress: FrameLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val unreadBadgeConstraintLayout: ConstraintLayout,
    @JvmField val unreadBadgeImageView: ImageView,
    @JvmField val unreadBadgeLabel: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
