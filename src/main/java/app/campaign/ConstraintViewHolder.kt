/*
 * Wraps a report row binding in a RecyclerView holder; the binding's root must be a
 * ConstraintLayout, or the cast throws when the holder is built.
 */
package app.campaign

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListItemReportBinding

class ConstraintViewHolder(
    val binding: ListItemReportBinding,
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
