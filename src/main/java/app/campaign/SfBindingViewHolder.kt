package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.verification.SmsVerificationBinding

/**
 * itemView is the binding's root view, and the binding stays reachable for binding.
 */
class SfBindingViewHolder(val binding: SmsVerificationBinding) : RecyclerView.ViewHolder(binding.root)
