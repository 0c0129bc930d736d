/*
 * A dialog tells the user how many points they earned, in one of two wordings. The referral
 * wording puts the bonus amount in the first line, grays that line out and hides the third line.
 * The other wording shows three fixed lines. The inputs are kept in the arguments, and the getters
 * read them back. The view is built by hand: each required child is looked up in turn, a missing
 * one throws with its resource name, and the binding is then filled and the close button wired.
 * After creation, the window is sized to 90 percent of the screen.
 */
package app.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.DispatchingClickListener
import androidx.viewbinding.ViewBindings
import app.databinding.DialogReferralGetPointBinding
import co.nordevik.mikoshi.R

/**
 * The framework recreates fragments through this no-argument constructor, so the values have to
 * come from the arguments.
 */
class ReferralGetPointDialogFragment() : AppCompatDialogFragment() {
    // The values ride in the arguments, which a rotation or a restore hands back to the no-argument constructor.
    constructor(isReferral: Boolean, points: Int, bonusPoints: Int) : this() {
        arguments = bundleOf("isReferral" to isReferral, "points" to points, "bonusPoints" to bonusPoints)
    }
    /**
     * requireArguments throws if no arguments were set, and a missing key reads as false or 0.
     */
    val isReferral: Boolean get() = requireArguments().getBoolean("isReferral")
    val points: Int get() = requireArguments().getInt("points")
    val bonusPoints: Int get() = requireArguments().getInt("bonusPoints")

    /**
     * The binding is set once the view is built and is never cleared in this class.
     */
    var binding: DialogReferralGetPointBinding? = null

    override fun getTheme(): Int {
        return R.style.Theme_Campaign_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.dialog_referral_get_point, container, false)
        // Id of the first required child view that is missing from the layout
        var missingId = R.id.close
        val close = ViewBindings.findChildViewById<View>(root, R.id.close) as ImageView?
        if (close != null) {
            missingId = R.id.get_point_image
            val getPointImage = ViewBindings.findChildViewById<View>(root, R.id.get_point_image) as ImageView?
            if (getPointImage != null) {
                missingId = R.id.text_point
                val textPoint = ViewBindings.findChildViewById<View>(root, R.id.text_point) as TextView?
                if (textPoint != null) {
                    missingId = R.id.text_top1
                    val textTop1 = ViewBindings.findChildViewById<View>(root, R.id.text_top1) as TextView?
                    if (textTop1 != null) {
                        missingId = R.id.text_top2
                        val textTop2 = ViewBindings.findChildViewById<View>(root, R.id.text_top2) as TextView?
                        if (textTop2 != null) {
                            missingId = R.id.text_top3
                            val textTop3 = ViewBindings.findChildViewById<View>(root, R.id.text_top3) as TextView?
                            if (textTop3 != null) {
                                // The cast requires a ConstraintLayout at the layout root and
                                // throws ClassCastException otherwise.
                                val newBinding = DialogReferralGetPointBinding(
                                    root as ConstraintLayout,
                                    close, getPointImage, textPoint, textTop1, textTop2, textTop3
                                )
                                binding = newBinding

                                // In the referral case, a bonus of 50 is formatted into the first
                                // line. In both cases, the point line reads like 120pt when points
                                // is 120.
                                if (isReferral) {
                                    (newBinding.textTop1 as TextView).text =
                                        getString(R.string.dialog_referral_get_point_top4, bonusPoints.toString())
                                    (newBinding.textTop1 as TextView).setTextColor(requireContext().getColor(R.color.mikoshi_text_light_gray))
                                    (newBinding.textTop2 as TextView).text = getString(R.string.dialog_referral_get_point_top5)
                                    (newBinding.textTop3 as TextView).visibility = View.GONE
                                } else {
                                    (newBinding.textTop1 as TextView).text = getString(R.string.dialog_referral_get_point_top1)
                                    (newBinding.textTop2 as TextView).text = getString(R.string.dialog_referral_get_point_top2)
                                    (newBinding.textTop3 as TextView).text = getString(R.string.dialog_referral_get_point_top3)
                                }

                                (newBinding.textPoint as TextView).text = "${points}pt"

                                (newBinding.close as ImageView).setOnClickListener(
                                    DispatchingClickListener(this, 22)
                                )

                                // The binding's root is the same view inflated above.
                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/name form for the exception message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // window is null when the fragment is not shown as a dialog, and the resizing is then
        // skipped.
        dialog?.window?.let { window ->
            val params = window.attributes
            // On a 1080×2400 screen, the dialog becomes 972×2160 pixels and is centered.
            params.width = (resources.displayMetrics.widthPixels * 0.9).toInt()
            params.height = (resources.displayMetrics.heightPixels * 0.9).toInt()
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

}
