/*
 * Wraps an enquete row's generated binding so the adapter can set the row's views directly.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemEnqueteBinding

class EnqueteViewHolder(val binding: ListItemEnqueteBinding) : RecyclerView.ViewHolder(binding.root)
