/*
 * Wraps a list row binding in a RecyclerView holder, using the binding's root as the item view.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListRowBinding

class RootViewHolder(
    val binding: ListRowBinding,
) : RecyclerView.ViewHolder(binding.root)
