/*
 * Keeps a BannerBinding alongside its root view as a RecyclerView holder.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView

import app.databinding.BannerBinding

class ListItemViewHolder(val binding: BannerBinding) : RecyclerView.ViewHolder(
    binding.root
)
