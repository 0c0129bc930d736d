/*
 * Holds a schedule item binding together with a Context, using the binding's root as itemView.
 */
package app.campaign

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ScheduleItemBinding

class ContextBindingViewHolder constructor(val binding: ScheduleItemBinding, val context: Context) : RecyclerView.ViewHolder(binding.root)
