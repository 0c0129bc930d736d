/*
 * A dialog that counts down until another video may be watched, shows how many more tickets are
 * needed before an exchange, and hosts an MREC banner. onCreateView binds the views, seeds
 * secondsLeft from the VideoViewResponse in the arguments, starts a CountdownTimer whose ticks
 * decrement it and call updateTimerDisplay, and loads the ad. Once secondsLeft is zero or less,
 * the watch button switches from a grey disabled look to an enabled green one. onDestroyView
 * cancels the timer job and destroys the ad view, so neither keeps running after the view is gone.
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
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.timer.CountdownTimer
import co.nordevik.mikoshi.databinding.DialogVideoWatchedBinding
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.VideoViewResponse
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.material.button.MaterialButton

class VideoWatchedDialog() : AppCompatDialogFragment(), MaxAdViewAdListener {
    // The values ride in the arguments, which a rotation or a restore hands back to the no-argument constructor.
    constructor(videoView: VideoViewResponse) : this() { arguments = bundleOf("videoView" to videoView) }
    /**
     * The value is read from the arguments on every access, so it is the same response after the
     * dialog is recreated.
     */
    private val videoView: VideoViewResponse get() = requireArguments().getSerializable("videoView") as VideoViewResponse

    // The dialog is shown on the sheet's child fragment manager, so a restored dialog finds the sheet as its parent.
    val listener: UnusedMarkerInterface get() = requireParentFragment() as UnusedMarkerInterface

    override fun getTheme(): Int {
        return R.style.Theme_Campaign_Dialog
    }

    /**
     * Created in onCreateView and used again in onDestroyView, so it must not be touched before
     * the view exists.
     */
    private lateinit var timer: CountdownTimer
    internal var timerRunning: Boolean = false

    /**
     * Seconds until the button unlocks, set from seconds_to_available and lowered by one on each
     * timer tick; updateTimerDisplay treats zero or less as unlocked.
     */
    internal var secondsLeft: Int = 0


    private var binding: DialogVideoWatchedBinding? = null

    private var mrecAdView: MaxAdView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // Tied to lifecycleScope; the block decrements first and then redraws.
        timer = CountdownTimer(lifecycleScope) {
            secondsLeft--
            updateTimerDisplay()
        }
        val view = inflater.inflate(R.layout.dialog_video_watched, container, false)

        // Every child view is required; the first missing one aborts
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.closeButton)
            ?: missingView(R.id.closeButton)
        val content = ViewBindings.findChildViewById<CardView>(view, R.id.content)
            ?: missingView(R.id.content)
        val headerLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.headerLayout)
            ?: missingView(R.id.headerLayout)
        val leftTimeToWatchTextView = ViewBindings.findChildViewById<TextView>(view, R.id.leftTimeToWatchTextView)
            ?: missingView(R.id.leftTimeToWatchTextView)
        val maxMRECAdViewContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.maxMRECAdViewContainer)
            ?: missingView(R.id.maxMRECAdViewContainer)
        val subtitleLabel = ViewBindings.findChildViewById<TextView>(view, R.id.subtitleLabel)
            ?: missingView(R.id.subtitleLabel)
        val ticketsToExchange = ViewBindings.findChildViewById<TextView>(view, R.id.ticketsToExchange)
            ?: missingView(R.id.ticketsToExchange)
        val titleLabel = ViewBindings.findChildViewById<TextView>(view, R.id.titleLabel)
            ?: missingView(R.id.titleLabel)
        val watchVideoButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.watchVideoButton)
            ?: missingView(R.id.watchVideoButton)

        binding = DialogVideoWatchedBinding(
            view as ConstraintLayout, closeButton, content, headerLayout, leftTimeToWatchTextView,
            maxMRECAdViewContainer, subtitleLabel, ticketsToExchange, titleLabel, watchVideoButton
        ).apply {
            // The button starts disabled and grey, and only updateTimerDisplay turns it on.
            watchVideoButton.apply {
                isEnabled = false
                isClickable = false
                context.let {
                    val enable = it.getColor(R.color.mikoshi_text_gray)
                    setTextColor(enable)
                    setBackgroundColor(it.getColor(R.color.mikoshi_color_e8e2d9))
                }
            }
        }

        // Must be set before the first updateTimerDisplay below, which would otherwise see 0 and
        // unlock the button at once.
        secondsLeft = videoView.seconds_to_available

        binding?.apply {
            // Both buttons use RewardAdClickListener and are told apart by the second argument: 0
            // for close, 1 for watch.
            closeButton.setOnClickListener(RewardAdClickListener(this@VideoWatchedDialog, 0))
            watchVideoButton.setOnClickListener(RewardAdClickListener(this@VideoWatchedDialog, 1))

            timer.start()
            timerRunning = true
            updateTimerDisplay()

            val adView = MaxAdView("YOUR_MAX_MREC_AD_UNIT_ID", MaxAdFormat.MREC, requireContext())

            adView.setListener(this@VideoWatchedDialog)

            // The MREC slot is 300 by 250 dp, converted to pixels for the screen density.
            val widthPx = AppLovinSdkUtils.dpToPx(requireContext(), 300)
            val heightPx = AppLovinSdkUtils.dpToPx(requireContext(), 250)

            adView.layoutParams = FrameLayout.LayoutParams(widthPx, heightPx)

            adView.setBackgroundColor(
                resources.getColor(R.color.mikoshi_background_white, requireContext().theme)
            )

            // The view is kept in mrecAdView so that onDestroyView can destroy it.
            binding!!.maxMRECAdViewContainer.addView(adView)
            mrecAdView = adView
            adView.loadAd()
        }


        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        timerRunning = false
        // Cancelling and dropping the job stops further ticks from decrementing and redrawing
        // after the view is destroyed.
        timer.job?.cancel()
        timer.job = null
        mrecAdView?.destroy()
        mrecAdView = null
    }

    fun updateTimerDisplay() {
        // Negative differences clamp to 0; for example, 10 required with 7 counted gives 3, and 12
        // counted gives 0.
        val diff = videoView.required_ticket_counts_to_exchange - videoView.ticket_count
        val ticketsToExchange = if (diff < 0) 0 else diff
        binding!!.ticketsToExchange.text = String.format("あと%d回みれば1pt獲得できます。", ticketsToExchange)
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and shows as
        // 01時間02分05秒.
        if (secondsLeft > 0) {
            val hours = secondsLeft / 3600
            val minutes = (secondsLeft % 3600) / 60
            val seconds = secondsLeft % 60
            val timeText = String.format("%02d時間%02d分%02d秒", hours, minutes, seconds)
            binding!!.leftTimeToWatchTextView.text = timeText
        } else {
            // When time is up, the countdown text is hidden but keeps its space, and the button
            // gets the enabled colours.
            binding!!.leftTimeToWatchTextView.visibility = View.INVISIBLE
            binding!!.watchVideoButton.apply {
                isEnabled = true
                isClickable = true
                context.let {
                    val enable = it.getColor(R.color.mikoshi_text_white)
                    setTextColor(enable)
                    setBackgroundColor(it.getColor(R.color.mikoshi_color_green))

                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scaling by 1.0 keeps the full display size, so the centred dialog window covers the
        // whole screen.
        val width = (resources.displayMetrics.widthPixels * 1.0).toInt()
        val height = (resources.displayMetrics.heightPixels * 1.0).toInt()

        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = width
            params.height = height
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

    /**
     * The ad callbacks take no action, so the dialog behaves the same whether or not the banner
     * loads.
     */
    override fun onAdLoaded(maxAd: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    override fun onAdDisplayed(maxAd: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
    override fun onAdHidden(maxAd: MaxAd) {}
    override fun onAdClicked(maxAd: MaxAd) {}
    override fun onAdExpanded(maxAd: MaxAd) {}
    override fun onAdCollapsed(maxAd: MaxAd) {}
}
