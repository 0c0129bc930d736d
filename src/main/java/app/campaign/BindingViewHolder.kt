/*
 * Holds a ViewBindingTriple and uses its rootView() result as the holder's itemView.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.work.ViewBindingTriple

class BindingViewHolder(val binding: ViewBindingTriple) : RecyclerView.ViewHolder(binding.rootView())
