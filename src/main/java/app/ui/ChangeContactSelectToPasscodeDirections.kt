package app.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Account

/**
 * From the contact-mail select screen to its passcode screen, with the chosen account.
 */
data class ChangeContactSelectToPasscodeDirections(val account: Account) : NavDirections {
    override val actionId: Int = R.id.action_change_contact_select_to_change_contact_passcode

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("account", account) }
}
