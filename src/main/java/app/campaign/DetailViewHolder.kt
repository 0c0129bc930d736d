/*
 * Holds one detail row binding.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.databinding.DetailItemBinding

class DetailViewHolder(
    val binding: DetailItemBinding
) : RecyclerView.ViewHolder(binding.root)
