package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import co.nordevik.mikoshi.model.data.Account

/**
 * Arguments of the contact-mail passcode screen: the account chosen on the select screen.
 */
data class ChangeContactMailAddressPasscodeFragmentArgs(val account: Account) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("account", account) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangeContactMailAddressPasscodeFragmentArgs {
            bundle.classLoader = ChangeContactMailAddressPasscodeFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("account")) {
                throw IllegalArgumentException("Required argument \"account\" is missing and does not have an android:defaultValue")
            }
            val account = bundle.getSerializable("account") as Account?
                ?: throw IllegalArgumentException("Argument \"account\" is marked as non-null but was passed a null value.")
            return ChangeContactMailAddressPasscodeFragmentArgs(account)
        }
    }
}
