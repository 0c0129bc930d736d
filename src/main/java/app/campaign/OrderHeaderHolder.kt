/*
 * Holds the binding for a year and month header row in the order history list.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListHeaderOrderhistoryBinding

class OrderHeaderHolder(val binding: ListHeaderOrderhistoryBinding) : RecyclerView.ViewHolder(binding.root)
