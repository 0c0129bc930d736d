package app.campaign

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for a plain view
 */
class SimpleViewHolder(view: View) :
        RecyclerView.ViewHolder(view)
