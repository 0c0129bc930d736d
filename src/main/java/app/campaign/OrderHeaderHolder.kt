package app.campaign

import androidx.recyclerview.widget.RecyclerView
import viewbinding.SmsVerificationBinding

/**
 * Header row; the adapter writes the year and month labels into this binding.
 */
class OrderHeaderHolder(val binding: SmsVerificationBinding) : RecyclerView.ViewHolder(binding.root)
