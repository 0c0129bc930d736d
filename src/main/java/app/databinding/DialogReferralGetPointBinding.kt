package app.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of dialog_referral_get_point (points earned by a referral or an exchange);
 * ReferralGetPointDialogFragment looks the views up.
 */
class DialogReferralGetPointBinding(
    private val rootView: ConstraintLayout,
    @JvmField val close: ImageView,
    @JvmField val getPointImage: ImageView,
    @JvmField val textPoint: TextView,
    @JvmField val textTop1: TextView,
    @JvmField val textTop2: TextView,
    @JvmField val textTop3: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
