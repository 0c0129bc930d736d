// Stand-ins for ExoPlayer UI internals that ui/listener/LayoutChangeListener reaches (StyledPlayerControlView's
// settings popup owner, StyledPlayerControlViewLayoutManager and its posted follow-up runnables); exoplayer-ui is not
// in the build and these members are private there. Members that the listener calls only.
package ui.listener

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

open class PlayerSettingsFragment(
    @JvmField val popupWindow: PopupWindow,
    @JvmField val width: Int,
    @JvmField val popupMargin: Int,
) {
    open fun resizePopupWindow() {
    }
}

open class ControlsLayoutManager(@JvmField val rootView: ViewGroup) {
    @JvmField var mainView: View? = null
    @JvmField var startControls: View? = null
    @JvmField var endControls: View? = null
    @JvmField var footerView: View? = null
    @JvmField var compactMode: Boolean = false

    companion object {
        @JvmStatic
        fun widthWithMargins(view: View?): Int {
            if (view == null) {
                return 0
            }
            var width = view.width
            val layoutParams = view.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                width += layoutParams.leftMargin + layoutParams.rightMargin
            }
            return width
        }
    }
}

class PreferenceHolder(val manager: ControlsLayoutManager, val kind: Int) : Runnable {
    override fun run() {
    }
}

/** The control view's settings host as ClickListener reads it: its anchor, option adapters, popup and player. */
open class SettingsHost(@JvmField val popupWindow: PopupWindow) {
    @JvmField var anchorView: View? = null
    @JvmField var primaryOptionsAdapter: Any? = null
    @JvmField var secondaryOptionsAdapter: Any? = null
    @JvmField var player: Any? = null

    open fun showPopup(adapter: Any?, anchor: View) {
    }
}

/** A row of the settings list (StyledPlayerControlView.SettingViewHolder). */
open class SettingViewHolder(@JvmField val fragment: SettingsHost) {
    open val adapterPosition: Int = -1
}

/** The text-track options list (StyledPlayerControlView.TextTrackSelectionAdapter). */
open class TrackOptionsAdapter(@JvmField val fragment: SettingsHost)
