package runnable

import co.nordevik.mikoshi.view.fragment.CampaignFragment

/**
 * Banner carousel auto-advance (kind 13): moves to the next banner, wrapping to the first.
 */
class CarouselRunnable(private val fragment: CampaignFragment, val kind: Int) : Runnable {
    override fun run() {
        val binding = fragment.binding ?: return
        val count = fragment.carouselAdapter.itemCount
        if (count == 0) return
        binding.bannerViewPager.setCurrentItem((fragment.currentPage + 1) % count, true)
    }
}
