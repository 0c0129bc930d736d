/*
 * Holds the point-program row binding that SelectionAdapter's mode 2 creates and fills.
 */
package app.campaign

import androidx.recyclerview.widget.RecyclerView

import app.databinding.NotificationItemBinding

class PointProgramViewHolder(val binding: NotificationItemBinding) :
    RecyclerView.ViewHolder(binding.root)
