package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractAccountBinding

/**
 * ViewHolder for mail addresses
 */
class MailAddressHolder(val binding: AbstractAccountBinding) :
        RecyclerView.ViewHolder(binding.getRoot())
