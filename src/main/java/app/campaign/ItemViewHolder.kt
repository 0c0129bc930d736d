/*
 * Holds one account row binding.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AccountItemBinding

class ItemViewHolder(val binding: AccountItemBinding) : RecyclerView.ViewHolder(binding.root)
