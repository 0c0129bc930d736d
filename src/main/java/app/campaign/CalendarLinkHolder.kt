package app.campaign

import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractCalendarAccountBinding

/**
 * ViewHolder for linked calendar accounts
 */
class CalendarLinkHolder(val binding: AbstractCalendarAccountBinding) :
        RecyclerView.ViewHolder(binding.getRoot())
