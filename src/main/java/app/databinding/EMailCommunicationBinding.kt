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
 * View binding of fragment_e_mail_communication (e-mail linkage for one provider): the views
 * EMailCommunicationFragment looks up, in the order it passes them.
 */
class EMailCommunicationBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val buttonEmailSupport: TextView,
    @JvmField val buttonNext: Button,
    @JvmField val buttonSendEmail: Button,
    @JvmField val editTextEmail: EditText,
    @JvmField val editTextVerificationCode: EditText,
    @JvmField val flipMikoshiProgress: ImageView,
    @JvmField val imageViewProvider: ImageView,
    @JvmField val overall: LinearLayout,
    @JvmField val progress: FrameLayout,
    @JvmField val stepDivider: View,
    @JvmField val textViewDescDocomo: TextView,
    @JvmField val textViewDescDocomoCaution: TextView,
    @JvmField val viewSeparator: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
