// Stand-in for ExoPlayer's UI control view (com.google.android.exoplayer2.ui.StyledPlayerControlView of exoplayer-ui;
// 2.19.1 is served, but the members read here are private there) with its audio-track settings adapter, settings list
// adapter and settings window: the members that the bundled click dispatcher (app.click.DispatchingClickListener,
// last branch) reads only.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.google.android.exoplayer2.Player

open class StyledPlayerControlView(context: Context) : FrameLayout(context) {
    @JvmField var player: Player? = null
    @JvmField val settingsAdapter = SettingsAdapter()
    @JvmField val settingsWindow = PopupWindow(context)

    class SettingsAdapter {
        @JvmField val subTexts = arrayOfNulls<String>(2)
    }

    class AudioTrackSelectionAdapter(@JvmField val controlView: StyledPlayerControlView)
}
