/*
 * Dispatches clicks by kind to the target, cast to the type that kind expects, so a mismatched
 * pair throws ClassCastException. Kinds 0 and 1 drive a player settings popup, and kinds 3 to 5
 * handle text-field icons.
 */
package ui.listener

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.google.android.exoplayer2.Player
import com.inmobi.media.N6
import com.inmobi.media.i2_2
import com.inmobi.media.l8_2
import kotlin.jvm.functions.Function0
import textfield.ClearTextIconDelegate
import textfield.IconActionDelegate
import textfield.PasswordToggleIconDelegate

/** Handles clicks for the object held in [target]; [kind] selects its type. */
@Suppress("UNCHECKED_CAST")
class ClickListener(private val target: Any?, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Row 0 opens the primary list and row 1 the secondary list, both at the anchor view,
            // which must be non-null; any other row closes the popup.
            0 -> { val h = target as SettingViewHolder; val position = h.adapterPosition; val anchor = h.fragment.anchorView
if (position == 0) h.fragment.showPopup(h.fragment.primaryOptionsAdapter, anchor!!)
else if (position == 1) h.fragment.showPopup(h.fragment.secondaryOptionsAdapter, anchor!!)
else h.fragment.popupWindow.dismiss() }
            // Clears overrides for track type 3 and resets the ignored flags; without a player
            // nothing happens.
            1 -> { val f = (target as TrackOptionsAdapter).fragment; if (f.player != null) { (f.player as Player).setTrackSelectionParameters((f.player as Player).trackSelectionParameters.buildUpon().apply { clearOverridesOfType(3); setIgnoredTextSelectionFlags(-3) }.build()); f.popupWindow.dismiss() } }
            2 -> { val calendar = target as unidentified.CalendarSelectorToggle; unidentified.CalendarSelectorToggle.P; calendar.m(); throw NullPointerException() }
            // Empties the text, then refreshes the icon to match.
            3 -> { val i = target as ClearTextIconDelegate; if (i.editText != null) { (if (i.editText != null) i.editText!!.text else null)?.clear(); i.refreshIconState() } }
            4 -> (target as IconActionDelegate).handleIconClick()
            // Switches between masked and plain text, then restores the saved caret position when
            // it is non-negative so the caret stays where it was.
            5 -> { val i = target as PasswordToggleIconDelegate; if (i.editText != null) { val start = i.editText!!.selectionEnd; if (i.editText!!.transformationMethod is PasswordTransformationMethod) i.editText!!.setTransformationMethod(null)
                else i.editText!!.setTransformationMethod(PasswordTransformationMethod.getInstance()); if (start >= 0) i.editText!!.setSelection(start); i.refreshIconState() } }
            6 -> N6.a(target as N6, v)
            7 -> i2_2.a(target as i2_2, v)
            8 -> l8_2.a(target as l8_2, v)
            9 -> { val c = target as Function0<kotlin.Unit>?; com.moloco.sdk.internal.publisher.nativead.ui.e_2.b; c?.invoke() }
            else -> { val e = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e_2; com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e_2.e; e.b.a("https://cdn-f.adsmoloco.com/moloco-cdn/privacy.html") }
        }
    }
}
