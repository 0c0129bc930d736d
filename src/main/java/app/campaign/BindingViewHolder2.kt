/*
 * Wraps an AbstractNewsBinding so a RecyclerView row holds its inflated root view.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractNewsBinding

class BindingViewHolder2 (val binding: AbstractNewsBinding) : RecyclerView.ViewHolder(binding.root)
