package app.databinding

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_enquete_detail: title, subtitle, points, remaining seats, term,
 * description, the progress overlay and the registration (answer) button. EnqueteDetailFragment
 * looks the views up itself.
 */
class FragmentEnqueteDetailBinding(
    private val rootView: ConstraintLayout,
    @JvmField val capacity: TextView,
    @JvmField val description: TextView,
    @JvmField val divider: View,
    @JvmField val point: TextView,
    @JvmField val progress: FrameLayout,
    @JvmField val registration: Button,
    @JvmField val subTitle: TextView,
    @JvmField val terms: TextView,
    @JvmField val termsUnit: TextView,
    @JvmField val title: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
