/*
 * Binds a nullable list of Campaign objects into RecyclerView rows, one CampaignViewHolder per
 * item. onCreateViewHolder inflates each row and attaches the presenter as its click handler.
 * onBindViewHolder fills the row with the campaign, its remaining time and its image.
 * setCampaignList is the entry point for data. It inserts the first list outright and diffs every
 * later one against the list currently held.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.databinding.DataBinderHolder
import app.support.SupportUtils
import app.ui.FragmentCallbacks
import app.listener.CampaignActionListener
import app.databinding.CampaignItemBinding
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Campaign
import com.bumptech.glide.Glide

class CampaignAdapter(
    presenter: FragmentCallbacks
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The presenter is stored under the listener type and becomes the handler of every inflated
     * row binding.
     */
    val presenter: CampaignActionListener = presenter
    /**
     * This stays null until the first setCampaignList call, so getItemCount reports 0 before then.
     */
    var campaigns: List<Campaign>? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns CampaignViewHolder.
        val binding = (holder as CampaignViewHolder).binding
        val campaign = this.campaigns?.get(position)
        binding.campaign = campaign
        if (binding.campaign != null) {
            // detail receives the term and label receives the unit of the time left until end_at.
            binding.detail = SupportUtils.remainingUntil(binding.campaign!!.end_at).term
            binding.label = SupportUtils.remainingUntil(binding.campaign!!.end_at).unit
            Glide.with(binding.imageView.context).load(binding.campaign!!.image_url).into(binding.imageView)
        }
        // Applying the bindings now keeps a recycled row from briefly showing the previous
        // campaign.
        binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return campaigns?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            DataBinderHolder.inflate(inflater, R.layout.list_item_campaign, parent, false) as CampaignItemBinding
        binding.handler = this.presenter
        return CampaignViewHolder(binding)
    }

    // The first list is inserted as a whole; later lists are diffed against the current one
    fun setCampaignList(campaignList: List<Campaign>) {
        if (this.campaigns == null) {
            this.campaigns = campaignList
            notifyItemRangeInserted(0, campaignList.size)
        } else {
            // The diff is computed while campaigns still holds the old list and is dispatched
            // after the swap. RecyclerView therefore sees counts that match the new list.
            val diffCallback = MixedListDiffCallback(this, campaignList, 2)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            this.campaigns = campaignList
            diffResult.dispatchUpdatesTo(this)
        }
    }
}
