/*
 * Wraps an AbstractProviderBinding row so SelectionAdapter's mode 0 can reach its views.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView

import app.databinding.AbstractProviderBinding

internal class AmazonAccountViewHolder(val binding: AbstractProviderBinding) : RecyclerView.ViewHolder(
    binding.root
)
