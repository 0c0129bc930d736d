/*
 * Describes the navigation action from SMS linkage to SMS verification, carrying one phone number.
 * Equality, hash code and arguments come from that number alone, so two actions with the same
 * number compare equal.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R

internal class ActionSmsLinkageToSmsVerification(
        public val phoneNumber: String
) : NavDirections {

    override val actionId: Int = R.id.action_smsLinkageFragment_to_smsVerificationFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionSmsLinkageToSmsVerification) return false
        if (phoneNumber != other.phoneNumber) return false
        return true
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // Each read builds a new Bundle. The key "phoneNumber" must match the destination's
        // argument name.
        result.putString("phoneNumber", this.phoneNumber)
        return result
    }

    override fun hashCode(): Int {
        return phoneNumber.hashCode()
    }

    override fun toString(): String {
        return "ActionSmsLinkageFragmentToSmsVerificationFragment(phoneNumber=$phoneNumber)"
    }
}
