package app.campaign

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.work.SmsLinkageBinding

/**
 * The cast throws ClassCastException unless the binding's root is a ConstraintLayout.
 */
class ConstraintViewHolder(
    val binding: SmsLinkageBinding,
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
