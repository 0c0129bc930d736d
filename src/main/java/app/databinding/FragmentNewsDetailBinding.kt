package app.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_news_detail: body, date, title and the separator line.
 */
class FragmentNewsDetailBinding(
    private val rootView: ConstraintLayout,
    val textViewContent: TextView,
    val textViewDate: TextView,
    val textViewTitle: TextView,
    val viewSeparator: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
