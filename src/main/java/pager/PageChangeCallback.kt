package pager

import androidx.viewpager2.widget.ViewPager2
import co.nordevik.mikoshi.view.fragment.CampaignFragment

/**
 * Banner carousel page changes (kind 2): remembers the page, redraws the dots and restarts the
 * auto-advance timer.
 */
class PageChangeCallback(private val fragment: CampaignFragment, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        fragment.currentPage = position
        if (fragment.binding == null) return
        CampaignFragment.updateIndicators(fragment, position)
        CampaignFragment.restartCarousel(fragment)
    }
}
