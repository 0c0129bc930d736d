package app.ui

import android.view.View

/**
 * Click listener of the settings screen's id row (setting_fade_id): a tap does nothing.
 */
class SettingNoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
