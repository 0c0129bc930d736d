/*
 * Bottom sheet that lets the user watch rewarded ads to collect tickets and trade a full set of
 * tickets for points. onViewCreated builds the countdown timer and the rewarded ad, wires both
 * buttons, observes four statuses on the activity-scoped view model through handler objects, and
 * starts the view-status request and video id generation. The watch button is enabled only when
 * the ad is loaded, the cooldown has run out and the fragment is resumed; this is checked on each
 * ad load and timer tick. A granted reward signs the video id with HMAC-SHA256 and reports it.
 * onDestroyView tears down the timer, retries and ad listener, and clears the shared statuses.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.databinding.RewardBindingBase
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.viewmodel.addVideoReward
import app.viewmodel.AppViewModel2
import app.viewmodel.generateVideoIdCoroutine
import app.viewmodel.VideoViewRequest
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.content.DialogInterface
import kotlinx.coroutines.launch
import observer.ObserverAdapter
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.model.data.VideoViewResponse
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import androidx.core.content.ContextCompat as ColorCompat
import app.timer.CountdownTimer
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.min
import kotlin.math.pow

/**
 * Registered as the ad's own listener, so every load, display and reward callback lands in this
 * class.
 */
class VideoRewardFragment : BottomSheetDialogFragment(), MaxRewardedAdListener, MaxAdListener, UnusedMarkerInterface {

    /**
     * Set in onCreateView; every later access uses !!, so touching it earlier throws.
     */
    private var binding: RewardBindingBase? = null
    /**
     * Built in applyResponse but shown only when enableWatchButton runs.
     */
    private var watchButtonText = ""
    lateinit var rewardedAd: MaxRewardedAd
    private lateinit var ticketViews: List<ImageView>
    private lateinit var timer: CountdownTimer
    /**
     * Cooldown before the next video; each timer tick subtracts one, and zero or less means no
     * wait.
     */
    var secondsToAvailable = 0
    private var isResumed = false
    var videoId = ""
    var hasVideoId = false
    var isViewRequested = false
    var viewRequest: VideoViewResponse? = null
    var timerActive = false
    /**
     * Kept as a Double so it feeds min and pow directly.
     */
    var retryCount = 0.0
    /**
     * Bound to the main looper so retries run on the UI thread and can be dropped in
     * onDestroyView.
     */
    private val retryHandler = Handler(Looper.getMainLooper())
    /**
     * Scoped to the activity, so its statuses and coroutines outlive this sheet.
     */
    val viewModel by lazy { ViewModelProvider(requireActivity())[AppViewModel2::class.java] }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(this))
        return dialog
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // Rewarded ad was displayed and user should receive the reward.
        val seconds = videoId
        val secret = "HMAC_SECRET_PLACEHOLDER"
        // Signs the video ID with HMAC-SHA256 and hex-encodes the result.
        val ex = SecretKeySpec(secret.toByteArray(), "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(ex)
        val res = mac.doFinal(seconds.toByteArray())
        // Each byte becomes two lowercase hex digits, negative bytes as unsigned (-1 gives ff), so
        // the 32-byte digest yields 64 characters.
        val hmacSha256: String = res.joinToString("") { "%02x".format(it) }
        // Runs in the view model's scope, so the report is not cancelled when the sheet closes.
        viewModel.viewModelScope.launch { viewModel.addVideoReward(seconds, hmacSha256) }
    }

    override fun onAdHidden(ad: MaxAd) {
        // Loads the next ad at once; onAdLoaded then re-checks whether the button may be enabled.
        rewardedAd.loadAd()
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdLoaded(ad: MaxAd) {
        // A successful load restarts the backoff from its shortest delay.
        retryCount = 0.0
        if (isAdReady()) {
            enableWatchButton()
        }
    }

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        binding!!.watchVideoButton.text = "配信できる動画がありません"
        // Retries immediately, with no backoff, unlike a load failure.
        rewardedAd.loadAd()
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        binding!!.watchVideoButton.text = "配信できる動画がありません"
        retryCount++
        // Exponential backoff, capped at 64 seconds.
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryCount)).toLong())

        // Posted through retryHandler so a pending retry can be removed when the view is
        // destroyed.
        retryHandler.postDelayed({ rewardedAd.loadAd() }, delayMillis)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<RewardBindingBase>(inflater, R.layout.fragment_video_view, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timerActive = false
        // Stops ticks from calling updateTimer after the binding's views are gone.
        timer.job?.cancel(null)
        timer.job = null
        retryHandler.removeCallbacksAndMessages(null)
        // Later ad callbacks, including pending loads, no longer reach this fragment.
        rewardedAd.setListener(null)
        // The view model is the activity's: a reopened sheet must not replay the last reward, id or exchange.
        listOf(viewModel.generalStatus, viewModel.feedbackStatus, viewModel.profileStatus, viewModel.pointsStatus).forEach { it.value = null }
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        timer = CountdownTimer(lifecycleScope) {
            // Each tick calls start again, then counts down one second and redraws.
            timer.start()
            secondsToAvailable--
            updateTimer()
        }
        // The ad instance is tied to this unit id and the hosting activity.
        rewardedAd = MaxRewardedAd.getInstance("YOUR_AD_UNIT_ID", activity)

        rewardedAd.setListener(this)
        rewardedAd.loadAd()

        binding!!.headerImageCard.visibility = View.INVISIBLE
        ticketViews = listOf(
            binding!!.ticket1View,
            binding!!.ticket2View,
            binding!!.ticket3View,
            binding!!.ticket4View,
            binding!!.ticket5View,
        )
        // One listener class serves both buttons; 0 is passed for the watch button and 1 for the
        // reward button.
        binding!!.watchVideoButton.setOnClickListener(RewardedAdClickListener(this, 0))
        binding!!.getRewardButton.setOnClickListener(RewardedAdClickListener(this, 1))
        // Both start disabled until an ad is ready or enough tickets are held.
        disableButton(binding!!.watchVideoButton)
        disableButton(binding!!.getRewardButton)

        // Observers follow viewLifecycleOwner, so they detach when the view is destroyed.
        viewModel.generalStatus.observe(viewLifecycleOwner, ObserverAdapter(0, handleVideoViewStatus))
        viewModel.feedbackStatus.observe(viewLifecycleOwner, ObserverAdapter(0, handleVideoId))
        viewModel.profileStatus.observe(viewLifecycleOwner, ObserverAdapter(0, VideoViewStatusCallback(this, this)))
        viewModel.pointsStatus.observe(viewLifecycleOwner, ObserverAdapter(0, exchangeTicketsStatusHandler))
        // These two coroutines run concurrently; which finishes first is not fixed.
        viewModel.viewModelScope.launch { VideoViewRequest(viewModel).execute() }
        viewModel.viewModelScope.launch { viewModel.generateVideoIdCoroutine() }
    }

    /**
     * Example: max 5, watched 2, tickets 3, required 5 gives the label count 3, three lit tickets,
     * 2 tickets still needed, and the reward button left disabled.
     */
    fun applyResponse(data: VideoViewResponse) {
        watchButtonText =
            String.format("動画を見る (あと%1d回)", (data.max_watchable_count - data.watched_count))
        var currentTicketCount = data.ticket_count
        // Resets every ticket first so a lower count clears tickets lit earlier.
        ticketViews.forEach { it.setImageResource(R.drawable.ticket) }

        if (currentTicketCount != 0) {
            // Only five ticket views exist, so a count of 7 lights all five.
            if (currentTicketCount > 5) {
                currentTicketCount = 5
            }
            ticketViews.take(currentTicketCount).forEach {
                it.setImageResource(R.drawable.ticket_on)
            }
        }
        binding!!.watchableText.text = String.format(
            "あと%d枚で%dptゲット",
            (data.required_ticket_counts_to_exchange - data.ticket_count).coerceAtLeast(0),
            data.reward_point
        )
        binding!!.resetText.text = String.format(
            "１回視聴でチケット1枚！%d枚で%dポイントゲット！",
            data.required_ticket_counts_to_exchange,
            data.reward_point
        )
        if (data.ticket_count >= data.required_ticket_counts_to_exchange) {
            binding!!.getRewardButton.isEnabled = true
            binding!!.getRewardButton.isClickable = true
            binding!!.getRewardButton.setTextColor(
                ColorCompat.getColor(binding!!.getRewardButton.context, R.color.mikoshi_text_white))
            binding!!.getRewardButton.setBackgroundColor(
                ColorCompat.getColor(binding!!.getRewardButton.context, R.color.mikoshi_color_c81111))
        } else {
            disableButton(binding!!.getRewardButton)
        }
        // Each response replaces the cooldown and starts the timer again.
        secondsToAvailable = data.seconds_to_available
        updateTimer()
        timer.start()
        timerActive = true
    }

    fun showLoading() {
        // While loading, only the time-left container shows; showContent reverses this, collapsing
        // it with GONE.
        binding!!.timeLeftContainer.visibility = View.VISIBLE
        binding!!.headerImageCard.visibility = View.INVISIBLE
        binding!!.rootLayout.visibility = View.INVISIBLE
        binding!!.resetText.visibility = View.INVISIBLE
        binding!!.ticketContainer.visibility = View.INVISIBLE
        binding!!.ticketContainer.visibility = View.INVISIBLE
    }

    fun showContent() {
        binding!!.timeLeftContainer.visibility = View.GONE
        binding!!.headerImageCard.visibility = View.VISIBLE
        binding!!.rootLayout.visibility = View.VISIBLE
        binding!!.resetText.visibility = View.VISIBLE
        binding!!.ticketContainer.visibility = View.VISIBLE
        binding!!.ticketContainer.visibility = View.VISIBLE
    }

    /**
     * These handlers are built at construction, before onViewCreated registers them as observers.
     */
    private val handleVideoViewStatus = VideoViewStatusHandler(this)

    private var handleVideoId = VideoIdStatusHandler(this)

    private val exchangeTicketsStatusHandler = ExchangeTicketsStatusHandler(this)

    /** OK on the video id error dialog closes this sheet. */
    fun dismissDialog(dialog: DialogInterface, which: Int) {
        dismiss()
    }

    /**
     * Called from onAdLoaded and updateTimer, both only after isAdReady passes.
     */
    private fun enableWatchButton() {
        binding!!.watchVideoButton.isEnabled = true
        binding!!.watchVideoButton.isClickable = true
        binding!!.watchVideoButton.text = watchButtonText
        binding!!.watchVideoButton.setTextColor(
            ColorCompat.getColor(binding!!.watchVideoButton.context, R.color.mikoshi_text_white))
        binding!!.watchVideoButton.setBackgroundColor(
            ColorCompat.getColor(binding!!.watchVideoButton.context, R.color.mikoshi_color_green))
    }

    private fun disableButton(button: Button) {
        // Clickability is cleared as well as enabled state, and the gray colors mark the button as
        // off.
        button.isEnabled = false
        button.isClickable = false
        button.setTextColor(
            ColorCompat.getColor(button.context, R.color.mikoshi_text_gray))
        button.setBackgroundColor(
            ColorCompat.getColor(button.context, R.color.mikoshi_color_e8e2d9))
    }

    fun isAdReady(): Boolean {
        // All three must hold: a loaded ad, no remaining cooldown and a resumed fragment.
        return rewardedAd.isReady && secondsToAvailable <= 0 && isResumed
    }

    fun updateTimer() {
        if (secondsToAvailable <= 0) {
            // With no cooldown the header is hidden and the button enabled only if an ad is ready.
            binding!!.headerImageCard.visibility = View.INVISIBLE
            if (isAdReady()) {
                enableWatchButton()
            }

            return
        }
        binding!!.headerImageCard.visibility = View.VISIBLE
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01時間02分05秒; 100
        // hours or more prints more than two hour digits.
        val hours = secondsToAvailable / 3600
        val minutes = secondsToAvailable % 3600 / 60
        val seconds = secondsToAvailable % 60
        binding!!.timeLeftText.text =
            String.format("%02d時間%02d分%02d秒", hours, minutes, seconds)
    }

    companion object
}
