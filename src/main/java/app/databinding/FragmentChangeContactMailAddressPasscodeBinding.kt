package app.databinding

import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_change_contact_mail_address_passcode (verify the new contact mail
 * address), in the order ChangeContactMailAddressPasscodeFragment passes the views.
 */
class FragmentChangeContactMailAddressPasscodeBinding(
    private val rootView: FrameLayout,
    val buttonEmailSupport: TextView,
    val buttonSendEmail: Button,
    val buttonSendEmailDesc: TextView,
    val buttonVerifyEmail: Button,
    val editTextVerificationCode: EditText,
    val overall: ConstraintLayout,
    val progress: FrameLayout,
    val tempContactMailAddress: TextView,
    val textViewDescVerification: TextView,
    val textViewInstFirst: TextView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
