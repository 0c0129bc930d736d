/*
 * Counts down 30 seconds in one-second ticks before an SMS resend is allowed. Each tick shows the
 * remaining seconds, and on finish the resend text is enabled and the counter hidden.
 */
package app.ui

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import app.verification.SmsVerificationBinding
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.fragment.SmsVerificationFragment

class SmsResendTimer(
    private val binding: SmsVerificationBinding,
    private val fragment: SmsVerificationFragment
) : CountDownTimer(30000L, 1000L) {
    override fun onFinish() {
        fragment.timer.cancel()
        (binding.textViewResend as TextView).isEnabled = true
        (binding.textViewTimeCount as TextView).visibility = View.INVISIBLE
    }

    override fun onTick(millisUntilFinished: Long) {
        // Rounds up, so 29400 ms left shows 30 and a final 400 ms still shows 1.
        val remainingSeconds = Math.ceil(millisUntilFinished / 1000.0).toInt()
        (binding.textViewTimeCount as TextView).text =
            fragment.getString(R.string.sms_verification_resend_interval, remainingSeconds.toString())
    }
}
