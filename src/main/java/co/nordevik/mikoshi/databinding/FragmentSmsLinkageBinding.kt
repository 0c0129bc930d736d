package co.nordevik.mikoshi.databinding

import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_sms_linkage: the send button, the phone number input and the progress
 * overlay. SmsLinkageFragment looks the views up itself.
 */
class FragmentSmsLinkageBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val buttonSendSms: Button,
    @JvmField val editTextPhoneNumber: EditText,
    @JvmField val progress: FrameLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
