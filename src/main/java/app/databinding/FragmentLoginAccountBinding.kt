package app.databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_login_account (login id, logout, password edit, account deletion), in
 * the order LoginAccountFragment looks the views up.
 */
class FragmentLoginAccountBinding(
    private val rootView: ConstraintLayout,
    val accountDelete: TextView,
    val editPassword: TextView,
    val guideline: Guideline,
    val logout: TextView,
    val progress: FrameLayout,
    val userId: TextView,
    val userIdLabel: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
