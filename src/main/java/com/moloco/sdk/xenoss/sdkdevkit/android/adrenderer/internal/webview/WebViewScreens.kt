/*
 * Builds the full-screen Compose screens that host an ad's WebView inside a black, full-size Box.
 * WebViewScreen and MraidAdContainerScreen both hand the WebView to the supplied renderer through
 * AndroidView. They keep a boolean flow per buttonIndex that gates back presses and add a toolbar
 * bound to the hosting Activity. The MRAID variant also crossfades on the player's state and
 * layers MRAID controls over it. PrivacyScreen embeds the WebView directly, adds a close countdown
 * button when an ad slot is given, and pins a privacy link to the bottom start corner.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.service_locator.CoreServiceLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdEventListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.PrivacyLinkRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.AdCloseButtonState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdPlayer
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Public top-level value, so it is visible outside this module, unlike the internal screens.
 */
val CornerRadius = 12.dp

/**
 * Renders a full-screen ad shown in a WebView.
 */
@Composable
internal fun Activity.WebViewScreen(
    webView: WebView,
    buttonIndex: Int,
    onButtonRendered: (buttonIndex: Int) -> Unit,
    onClose: () -> Unit,
    adWebViewRenderer: AdViewRenderer,
    adEventListener: AdEventListener?,
) {
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // Retains the state of the ad
        val adState = remember(buttonIndex) { MutableStateFlow(buttonIndex == 0) }
        // With no update lambda, the renderer runs only when this AndroidView is first created, so
        // later recompositions with new arguments do not call it again.
        AndroidView(
            factory = { context ->
                adWebViewRenderer(context, webView, buttonIndex, adState, onButtonRendered, adEventListener, onClose)
            }
        )

        // Back press closes the ad only when the ad state allows it
        BackHandler { if (adState.value) onClose() }

        // Box draws children in order, so the toolbar placed last sits above the WebView.
        Toolbar(activity = this@WebViewScreen)
    }
}

/**
 * Renders a full-screen MRAID ad whose content follows the state of the adViewModel.
 */
@Composable
internal fun Activity.MraidAdContainerScreen(
    adViewModel: VastAdPlayer,
    webView: WebView,
    buttonIndex: Int,
    onButtonRendered: (buttonIndex: Int) -> Unit,
    onClose: () -> Unit,
    adWebViewRenderer: AdViewRenderer,
    adEventListener: AdEventListener?,
    nativeAdSlot: AdSlot?,
    adSlot: AdSlot?,
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            .testTag("MraidAdContainerScreen")
    ) {
        // Only buttonIndex 0 starts with back enabled; for example, index 5 starts false until the
        // renderer, the only other holder of this flow, changes it.
        val adState = remember(buttonIndex) { MutableStateFlow(buttonIndex == 0) }
        // Reading the collected value makes this screen recompose each time the player's state
        // emits; the same value drives both the crossfade and the controls.
        val viewState = adViewModel.state.collectAsState().value

        // Crossfade animates between contents whenever viewState changes.
        Crossfade(targetState = viewState) {
            AndroidView(
                factory = { context ->
                    adWebViewRenderer(context, webView, buttonIndex, adState, onButtonRendered, adEventListener, onClose)
                }
            )
        }

        // Composed after the crossfade, so the controls draw over the ad content.
        MraidAdControls(adViewModel, viewState, adSlot, nativeAdSlot)

        // Uses the same gate as WebViewScreen: back closes only while adState is true.
        BackHandler { if (adState.value) onClose() }

        Toolbar(activity = this@MraidAdContainerScreen)
    }
}

/**
 * Shows the WebView with an optional close button overlay and a privacy link in the bottom start corner.
 */
@Composable
internal fun PrivacyScreen(
    view: WebView,
    buttonIndex: Int,
    isPrivacy: MutableState<Boolean>,
    onRendered: (buttonIndex: Int) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Black,
    adSlot: AdSlot? = defaultAdSlot(),
    listener: AdEventListener?,
    privacyLinkPadding: Dp,
    forceVisibleForTest: Boolean,
) {
    Box(modifier.fillMaxSize().background(backgroundColor)) {
        WebViewComposable(view, Modifier.fillMaxSize(), listener)

        if (adSlot != null) {
            // Negative values are treated as no countdown
            val closeButtonState = remember(buttonIndex) {
                // For example, -3 becomes 0u and 7 becomes 7u; keying on buttonIndex gives a new
                // index a fresh state.
                AdCloseButtonState(buttonIndex.coerceAtLeast(0).toUInt())
            }
            // Reading the value here subscribes this screen, so setting isPrivacy recomposes the
            // button with the new flag.
            val isPrivacyState = isPrivacy.value
            // The lambda stays the same across recompositions unless a different MutableState is
            // passed; finishing the countdown sets isPrivacy to true.
            val onCountdownFinished = remember(isPrivacy) { { isPrivacy.value = true } }
            AdCloseCountdownButton(
                closeButtonState,
                true,
                isPrivacyState,
                onCountdownFinished,
                onClose,
                onRendered,
                adSlot,
                forceVisibleForTest,
            )
        }

        // Alignment places the link in the bottom start corner of the Box, and the padding then
        // insets it by privacyLinkPadding.
        val privacyLinkModifier = Modifier.align(Alignment.BottomStart).padding(privacyLinkPadding)
        // Looked up again on every recomposition of this screen.
        val adEventSender = CoreServiceLocator.adEventSender()
        val openPrivacyLink = { adEventSender.send("https://cdn.adnetwork.example/cdn/privacy.html") }
        // The link receives the same onRendered callback as the close button, so the caller can be
        // notified by both.
        PrivacyLinkRenderer(
            privacyLinkModifier,
            "https://cdn.adnetwork.example/cdn/privacy.html",
            openPrivacyLink,
            onRendered,
        )
    }
}
