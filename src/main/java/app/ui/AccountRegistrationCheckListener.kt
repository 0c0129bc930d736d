/*
 * Relays a compound button's check change to one of two targets chosen by index. Index 0 stores
 * the agreement flag on the registration fragment and refreshes its submit button, and any other
 * index hands the event on to the listener held inside a Chip.
 */
package app.ui

import android.widget.CompoundButton
import co.nordevik.mikoshi.view.fragment.AccountRegistrationFragment
import com.google.android.material.chip.Chip

class AccountRegistrationCheckListener(private val index: Int, private val target: Any) : CompoundButton.OnCheckedChangeListener {
    public override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (this.index) {
            0 -> {
                // For index 0 the target must be an AccountRegistrationFragment, and for any other
                // index a Chip, or the cast throws ClassCastException.
                val fragment = target as AccountRegistrationFragment
                fragment.isAgreed = isChecked
                fragment.updateSubmitButton(fragment.userId, fragment.password, fragment.passwordConfirm, isChecked)
            }
            else -> {
                // Forwards the chip's check change to its own listener
                val onCheckedChangeListener = Chip::class.java.getDeclaredField("onCheckedChangeListener").apply { isAccessible = true }.get(target as Chip) as CompoundButton.OnCheckedChangeListener?
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked)
                }
            }
        }
    }
}
