package app.campaign

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listener.BannerClickListener
import app.databinding.DataBinderHolder
import app.ui.CampaignFragmentCallbackHolder
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.databinding.CarouselItemBannerBinding
import co.nordevik.mikoshi.model.data.Banner
import com.bumptech.glide.Glide

/**
 * Shows banners with Glide images and an unread-count badge. Clicks go to the callback set on each
 * binding.
 */
class BannerCarouselAdapter(bannerCarouselClickCallback: CampaignFragmentCallbackHolder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var banners: List<Banner>? = null
    val clickCallback: BannerClickListener = bannerCarouselClickCallback

    /**
     * A null list shows nothing rather than failing.
     */
    override fun getItemCount() = banners?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders must come from onCreateViewHolder, which always builds a ListItemViewHolder.
        val binding = (holder as ListItemViewHolder).binding
        binding.banner = banners?.get(position)
        val banner = binding.banner
        if (banner != null) {
            Glide.with(binding.imageView.context)
                    .load(banner.image_url)
                    .into(binding.imageView)
            val bannerData = banner.banner_data
            if (bannerData != null) {
                // The badge is set only for a positive unread_count. Zero, a negative count or
                // missing data leave its visibility as it was.
                if (bannerData.unread_count > 0) {
                    binding.rootLayout.visibility = View.VISIBLE
                    binding.titleView.text = bannerData.unread_count.toString()
                }
            }
        }
        // Applies the new banner to the views now, before the holder is drawn, instead of on the
        // next frame.
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBinderHolder.inflate(LayoutInflater.from(parent.context), R.layout.carousel_item_banner, parent, false) as CarouselItemBannerBinding
        // The click callback is the same for every position, so it is set once per holder.
        binding.viewModel = clickCallback
        return ListItemViewHolder(binding)
    }

}
