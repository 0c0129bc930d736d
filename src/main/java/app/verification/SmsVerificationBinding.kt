package app.verification

import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_sms_verification: the verify button, the code input, the progress
 * overlay, the resend link and the resend countdown. SmsVerificationFragment looks the views up
 * itself.
 */
class SmsVerificationBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val buttonIdentityVerification: Button,
    @JvmField val editTextVerificationCode: EditText,
    @JvmField val progress: FrameLayout,
    @JvmField val textViewResend: TextView,
    @JvmField val textViewTimeCount: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
