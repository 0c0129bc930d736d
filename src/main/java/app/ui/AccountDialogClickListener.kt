package app.ui

import android.content.DialogInterface
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import co.nordevik.mikoshi.model.data.Account
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.ChangeContactMailAddressSelectFragment

/**
 * OK of the "change the contact mail address to ...?" dialog (kind 1): the chosen account goes on
 * to the passcode screen.
 */
class AccountDialogClickListener(
    private val kind: Int,
    private val account: Account,
    private val fragment: ChangeContactMailAddressSelectFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.account = account
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && fragment.activity is MainActivity) {
            try {
                NavHostFragment.findNavController(fragment).navigate(ChangeContactSelectToPasscodeDirections(account))
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }
}
