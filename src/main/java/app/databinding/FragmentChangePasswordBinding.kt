package app.databinding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * View binding of fragment_change_password, in the order ChangePasswordFragment passes the views
 * (the root is passed twice: as the root and as rootLayout).
 */
class FragmentChangePasswordBinding(
    private val rootView: ConstraintLayout,
    val changePasswordFix: Button,
    val rootLayout: ConstraintLayout,
    val password: TextInputEditText,
    val passwordConfirmation: TextInputEditText,
    val passwordConfirmationLayer: TextInputLayout,
    val passwordDeffer: TextView,
    val passwordLayer: TextInputLayout,
    val passwordLength: TextView,
    val passwordMust: TextView,
    val passwordNew: TextInputEditText,
    val passwordNewLayer: TextInputLayout,
    val progress: FrameLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
