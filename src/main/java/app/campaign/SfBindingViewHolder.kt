package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.sms.SmsVerificationBinding

/**
 * itemView is the binding's contentView(), and the binding stays reachable for binding.
 */
class SfBindingViewHolder(val binding: SmsVerificationBinding) : RecyclerView.ViewHolder(binding.contentView())
