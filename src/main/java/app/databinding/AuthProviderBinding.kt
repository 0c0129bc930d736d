package app.databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_auth_provider (passcode sign-in for one provider): the views
 * AuthProviderFragment looks up, in the order it passes them.
 */
class AuthProviderBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val buttonEmailSupport: TextView,
    @JvmField val buttonNext: Button,
    @JvmField val buttonSendEmail: Button,
    @JvmField val editTextEmail: EditText,
    @JvmField val editTextVerificationCode: EditText,
    @JvmField val imageViewProvider: ImageView,
    @JvmField val overall: LinearLayout,
    @JvmField val progressBar: FrameLayout,
    @JvmField val textViewProvider: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
