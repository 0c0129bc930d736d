package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.R

/**
 * View binding of dialog_feedback (feedback for one purchased item: stars, three choices, comment).
 */
class FeedbackBinding(
    private val rootView: ConstraintLayout,
    @JvmField val overall: ScrollView,
    @JvmField val purchaseItemName: TextView,
    @JvmField val paymentTextView: TextView,
    @JvmField val tempPointView: TextView,
    @JvmField val limitTextView: TextView,
    @JvmField val star1: CheckBox,
    @JvmField val star2: CheckBox,
    @JvmField val star3: CheckBox,
    @JvmField val star4: CheckBox,
    @JvmField val star5: CheckBox,
    @JvmField val choice1Layout: ConstraintLayout,
    @JvmField val choice1Check: CheckBox,
    @JvmField val choice2Layout: ConstraintLayout,
    @JvmField val choice2Check: CheckBox,
    @JvmField val choice3Layout: ConstraintLayout,
    @JvmField val choice3Check: CheckBox,
    @JvmField val backgroundView: ConstraintLayout,
    @JvmField val commentInput: EditText,
    @JvmField val cancel: Button,
    @JvmField val done: Button,
    @JvmField val loadingView: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FeedbackBinding {
            val root = inflater.inflate(R.layout.dialog_feedback, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FeedbackBinding {
            val ids = intArrayOf(
                R.id.overall, R.id.purchase_item_name, R.id.payment_text_view, R.id.temp_point_view, R.id.limit_text_view,
                R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5,
                R.id.choice1_layout, R.id.choice1_check, R.id.choice2_layout, R.id.choice2_check,
                R.id.choice3_layout, R.id.choice3_check, R.id.background_view, R.id.comment_input,
                R.id.cancel, R.id.done, R.id.loading_view
            )
            val v = ids.map { ViewBindings.findChildViewById<View>(rootView, it) }
            val missing = v.indexOf(null)
            if (missing >= 0) {
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(ids[missing]))
            }
            return FeedbackBinding(
                rootView as ConstraintLayout, v[0] as ScrollView, v[1] as TextView, v[2] as TextView, v[3] as TextView,
                v[4] as TextView, v[5] as CheckBox, v[6] as CheckBox, v[7] as CheckBox, v[8] as CheckBox, v[9] as CheckBox,
                v[10] as ConstraintLayout, v[11] as CheckBox, v[12] as ConstraintLayout, v[13] as CheckBox,
                v[14] as ConstraintLayout, v[15] as CheckBox, v[16] as ConstraintLayout, v[17] as EditText,
                v[18] as Button, v[19] as Button, v[20] as ProgressBar
            )
        }
    }
}
