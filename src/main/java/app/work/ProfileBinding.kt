package app.work

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding

/** View binding of fragment_profile (the profile screen), built by ProfileFragment.onCreateView. */
class ProfileBinding(
    private val rootView: ConstraintLayout,
    @JvmField val birthday: TextView,
    @JvmField val birthdayContainer: ConstraintLayout,
    @JvmField val birthdayLabel: TextView,
    @JvmField val gender: TextView,
    @JvmField val genderContainer: ConstraintLayout,
    @JvmField val genderLabel: TextView,
    @JvmField val guideline1: Guideline,
    @JvmField val guideline2: Guideline,
    @JvmField val guideline3: Guideline,
    @JvmField val progress: FrameLayout,
    @JvmField val residence: TextView,
    @JvmField val residenceContainer: ConstraintLayout,
    @JvmField val residenceLabel: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}
