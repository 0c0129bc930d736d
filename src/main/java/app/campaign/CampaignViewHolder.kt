/*
 * Holds one campaign row binding for CampaignAdapter.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.databinding.CampaignItemBinding

class CampaignViewHolder(val binding: CampaignItemBinding) : RecyclerView.ViewHolder(binding.root)
