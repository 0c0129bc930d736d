package co.nordevik.mikoshi.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/**
 * View binding of fragment_walk_through: the onboarding pager with its page dots, next button and login link.
 */
class FragmentWalkThroughBinding(
    private val rootView: ConstraintLayout,
    @JvmField val bottomView: View,
    @JvmField val buttonNext: Button,
    @JvmField val imageViewPagerDot: ImageView,
    @JvmField val textViewLogin: TextView,
    @JvmField val topView: View,
    @JvmField val viewPager: ViewPager2
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
