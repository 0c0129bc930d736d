/*
 * Reacts to layout changes by kind. Kind 0 keeps a settings popup placed after resizing, kind 1
 * picks compact mode for a controls layout, and others restart a coroutine with the new bounds.
 */
package ui.listener

import android.view.View
import android.view.ViewGroup
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.l0_2

/** Reacts to layout changes of the view owned by [target]; [kind] selects the owner type. */
class LayoutChangeListener(private val target: Any, private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            // Only a size change matters. The popup is resized, then set a margin in from s.width
            // and lifted its height plus the margin, with -1 keeping its size.
            0 -> { val s = target as PlayerSettingsFragment; if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) { val popup = s.popupWindow; if (popup.isShowing) { s.resizePopupWindow(); popup.update(view, s.width - popup.width - s.popupMargin, -popup.height - s.popupMargin, -1, -1) } } }
            1 -> { val i = target as ControlsLayoutManager; val root = i.rootView
var viewWidth = root.width - root.paddingLeft - root.paddingRight
var viewHeight = root.height - root.paddingBottom - root.paddingTop
val mainView = i.mainView
val mainViewWidth = ControlsLayoutManager.widthWithMargins(mainView) - if (mainView != null) mainView.paddingLeft + mainView.paddingRight else 0
val mainViewHeight = (if (mainView == null) 0 else { var h = mainView.height; val lp = mainView.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) h += lp.topMargin + lp.bottomMargin; h }) - (if (mainView != null) mainView.paddingTop + mainView.paddingBottom else 0)
val desiredWidth = maxOf(mainViewWidth, ControlsLayoutManager.widthWithMargins(i.startControls) + ControlsLayoutManager.widthWithMargins(i.endControls))
val footerHeight = if (i.footerView == null) 0 else { var h = i.footerView!!.height; val lp = i.footerView!!.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) h += lp.topMargin + lp.bottomMargin; h }
// The layout is not compact only when the content is wider than the desired width and taller than
// the main view plus twice the footer. For example, a height of 400 against main 300 and footer 40
// gives 400 > 380.
val shouldUsePortraitMode = !(viewWidth > desiredWidth && viewHeight > mainViewHeight + 2 * footerHeight)
if (i.compactMode != shouldUsePortraitMode) { i.compactMode = shouldUsePortraitMode; view.post(PreferenceHolder(i, 5)) }
// Only a width change counts here, not a height change.
val orientationChanged = right - left != oldRight - oldLeft
if (!i.compactMode && orientationChanged) { view.post(PreferenceHolder(i, 6)) } }
            else -> { val b = target as MraidViewHolder; val oldJob = b.job as Job?
if (oldJob != null) { oldJob.cancel(null) }
// The old job is cancelled first so that only the latest bounds get processed.
b.job = (b.scope as CoroutineScope).launch(block = l0_2(b, left, top, right, bottom, null)) }
        }
    }
}
