/*
 * Wraps one receiver and an integer selector into a no-argument function, so a single class can
 * stand in for many ad-rendering callbacks. Calling it casts the receiver to the type that the
 * selector expects, then runs one action on it. A caller must pair each selector with a receiver
 * of the matching type, or the cast throws ClassCastException. Any selector outside 0 to 18 falls
 * through to disposing an ExoVideoPlayer receiver.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.opengl.GLSurfaceView
import androidx.media3.exoplayer.ExoPlayer
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.FullscreenRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MraidViewHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.FullscreenAdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.FullscreenAdStateHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidSkipState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdScreen
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdPartController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdPlayer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec2.DecoratingRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearVastPlayer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastLoadingState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VideoSizeChanged
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.ExoVideoPlayer
import kotlinx.coroutines.launch

/**
 * Invokes the callback selected by [callbackKind] on [receiver].
 */
class CallbackDispatcher(
    private val receiver: Any,
    val callbackKind: Int,
) : () -> Unit {
    override fun invoke() {
        // Each branch casts on its own, so the same receiver object can back several selectors as
        // long as its type matches each of them.
        when (callbackKind) {
            0 -> (receiver as GeneralAdClickHandler).handleGeneralAdClick()
            1 -> (receiver as FullscreenAdViewModel).showCloseButton.value = false
            // Marks playback as running and hides the replay button together, so the two flags
            // never show a paused state with replay hidden.
            2 -> (receiver as FullscreenAdStateHolder).let { holder ->
                holder.isPlaying.value = true
                holder.isReplayButtonVisible.value = false
            }
            // The skip or close change runs in the controller's own coroutine scope, so invoke
            // returns before the state has changed.
            3 -> (receiver as MraidController).let { controller ->
                controller.coroutineScope.launch { controller.changeSkipOrCloseState(MraidSkipState.SkipOrClose) }
            }
            4 -> (receiver as FullscreenRenderer).closeFullscreenAdRepresentation()
            5 -> {
                // The cast only checks the receiver's type; the dismissal flag it sets is shared
                // through StaticAdActivity, not held by the screen.
                receiver as StaticAdScreen
                StaticAdActivity.isDismissed.value = true
            }
            6 -> (receiver as MraidViewHolder).adView = null
            7 -> (receiver as MraidViewHolder).attachMraidViewToAdViewWrapper()
            8 -> (receiver as AdRendererView).destroy()
            9 -> (receiver as AdRendererView).isOMTrackingReady.value = true
            10 -> (receiver as VastAdPlayer).goNextAdPartOrDismissAd()
            11 -> (receiver as VastAdPartController).goNextAdPartOrDismissAd()
            12 -> (receiver as DecoratingRenderer).vastPrivacyIcon.privacyIconClickAction?.invoke()
            13 -> (receiver as DecoratingRenderer).vastPrivacyIcon.let { st ->
                val clickLink = st.clickLink
                // A click is handled only when a click link exists; the local onClick runs before
                // the event sender reports the click.
                if (clickLink != null) {
                    st.onClick?.invoke()
                    st.adEventSender.handleClick(clickLink)
                }
            }
            14 -> (receiver as LinearVastPlayer).vastPrivacyIcon.privacyIconClickAction?.invoke()
            15 -> (receiver as LinearVastPlayer).vastPrivacyIcon.let { st ->
                val clickLink = st.clickLink
                if (clickLink != null) {
                    st.onClick?.invoke()
                    st.adEventSender.handleClick(clickLink)
                }
            }
            16 -> (receiver as VastAdPlayer).onReplay()
            17 -> (receiver as VastAdPlayer).onCTA()
            18 -> (receiver as ExoVideoPlayer).let { player ->
                MolocoLogger.info(player.tag, "Init exo player")
                // Without a player view nothing happens past the log line, and the player is not
                // built.
                player.playerView?.let { playerView ->
                    if (player.exoPlayer == null) {
                        val exoPlayer = ExoPlayer.Builder(player.context)
                            .setLooper(player.looper)
                            .setPauseAtEndOfMediaItems(true)
                            .build()
                        playerView.player = exoPlayer
                        player.exoPlayer = exoPlayer
                        // Playback stays off while the player is set up, and is switched to
                        // allowedToPlayback only after the seek below.
                        exoPlayer.playWhenReady = false
                        exoPlayer.addListener(player.exoPlayerListener)
                        // blockAudio forces volume 0, for example 0f when true and 1f when false,
                        // before the mute preference is applied.
                        exoPlayer.volume = if (player.blockAudio) 0f else 1f
                        player.mute(exoPlayer, player.useStartMuted)
                        // Restores the saved position so that a rebuilt player continues where the
                        // previous one stopped.
                        exoPlayer.seekTo(player.lastPlaybackPosition)
                        exoPlayer.playWhenReady = player.allowedToPlayback
                        // The current video size is published only while the player is in the
                        // loading state.
                        if (player.currentState.value == VastLoadingState) {
                            player.videoSizeState.value = VideoSizeChanged(exoPlayer.videoSize)
                        }
                    }
                    val videoSurfaceView = playerView.videoSurfaceView
                    // A GL surface is resumed on every call, including calls where the player
                    // already existed.
                    if (videoSurfaceView is GLSurfaceView) {
                        videoSurfaceView.onResume()
                    }
                }
            }
            else -> (receiver as ExoVideoPlayer).disposeExoPlayer()
        }
    }
}
