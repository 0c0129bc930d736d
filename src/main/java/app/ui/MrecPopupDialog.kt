/*
 * Dialog showing a fixed title, a message given at construction, a close button and a 300×250 dp
 * MREC ad from AppLovin MAX. onCreateView inflates the layout, looks up each required child in
 * turn, builds the binding by hand, then fills in the texts and starts the ad load. onViewCreated
 * afterwards stretches the dialog window to the full display. The dialog registers itself as the
 * ad's listener, but every callback is empty.
 */
package app.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import co.nordevik.mikoshi.databinding.DialogMrecPopupBinding
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.R
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

class MrecPopupDialog() : AppCompatDialogFragment(), MaxAdViewAdListener {
    // The values ride in the arguments, which a rotation or a restore hands back to the no-argument constructor.
    constructor(message: String) : this() { arguments = bundleOf("message" to message) }
    /**
     * Read from the arguments on each access; the !! throws when the dialog was built with the
     * no-argument constructor and no "message" was ever put in.
     */
    private val message: String get() = requireArguments().getString("message")!!
    private val title = "交換完了"
    /**
     * Null until onCreateView has found every required view.
     */
    private var binding: DialogMrecPopupBinding? = null


    /**
     * Applies the campaign dialog style to this dialog.
     */
    override fun getTheme(): Int = R.style.Theme_Campaign_Dialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching, so the fragment machinery adds it to the container itself.
        val view = inflater.inflate(R.layout.dialog_mrec_popup, container, false)

        // 必須ビューを順に取得し、欠けていれば例外
        var id = R.id.closeButton
        // id is updated before each lookup, so when one returns null the nested ifs fall through
        // to the throw with id still naming that view; for example, a missing content card ends
        // with id equal to R.id.content.
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, id)
        if (closeButton != null) {
            id = R.id.content
            val content = ViewBindings.findChildViewById<CardView>(view, id)
            if (content != null) {
                id = R.id.headerLayout
                val headerLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (headerLayout != null) {
                    id = R.id.maxMRECAdViewContainer
                    val adViewContainer = ViewBindings.findChildViewById<FrameLayout>(view, id)
                    if (adViewContainer != null) {
                        id = R.id.messageTextView
                        val messageTextView = ViewBindings.findChildViewById<TextView>(view, id)
                        if (messageTextView != null) {
                            id = R.id.titleLabel
                            val titleLabel = ViewBindings.findChildViewById<TextView>(view, id)
                            if (titleLabel != null) {
                                // The root must be a ConstraintLayout, or this cast throws.
                                binding = DialogMrecPopupBinding(
                                    view as ConstraintLayout,
                                    closeButton,
                                    content,
                                    headerLayout,
                                    adViewContainer,
                                    messageTextView,
                                    titleLabel
                                )

                                // 文言設定
                                binding!!.also {
                                    (it.titleLabel as TextView).text = title
                                    (it.messageTextView as TextView).text = message

                                    (it.closeButton as ImageView).setOnClickListener { dismiss() }

                                    // 広告読み込み
                                    val adUnitId = "YOUR_MAX_MREC_AD_UNIT_ID"
                                    // A new ad view is made on each onCreateView, with this dialog
                                    // as its listener.
                                    val mrecAdView = MaxAdView(adUnitId, MaxAdFormat.MREC, requireContext())
                                    mrecAdView.setListener(this)

                                    // dpToPx scales the standard 300×250 dp MREC size by screen
                                    // density, so a density of 2.0 gives 600×500 px.
                                    val widthPx = AppLovinSdkUtils.dpToPx(requireContext(), 300)
                                    val heightPx = AppLovinSdkUtils.dpToPx(requireContext(), 250)
                                    mrecAdView.layoutParams = FrameLayout.LayoutParams(widthPx, heightPx)

                                    mrecAdView.setBackgroundColor(
                                        resources.getColor(R.color.mikoshi_background_white, requireContext().theme))

                                    (binding!!.maxMRECAdViewContainer as FrameLayout).addView(mrecAdView)
                                    // The load starts only after the view is in its container; its
                                    // outcome reaches the empty callbacks below.
                                    mrecAdView.loadAd()
                                }

                                // This is the same view that was inflated above.
                                return binding!!.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns the missing id into its
        // resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The window is null when there is no dialog, and then the size is left alone.
        dialog?.window?.let {
            val params = it.attributes
            // Multiplying by 1.0 keeps the full display size, so a 1080 px wide screen gives a
            // 1080 px wide window.
            params.width = (resources.displayMetrics.widthPixels * 1.0).toInt()
            params.height = (resources.displayMetrics.heightPixels * 1.0).toInt()
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            it.attributes = params
        }
    }

    /**
     * Load, display, click and failure callbacks all do nothing, so a failed ad leaves the
     * container empty and the dialog still usable.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
    }

    override fun onAdHidden(maxAd: MaxAd) {
    }

    override fun onAdClicked(maxAd: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }

    override fun onAdExpanded(maxAd: MaxAd) {
    }

    override fun onAdCollapsed(maxAd: MaxAd) {
    }
}
