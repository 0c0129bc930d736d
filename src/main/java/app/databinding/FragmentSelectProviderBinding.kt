package app.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_select_provider: six provider slots (frame, icon, name), the progress
 * overlay and the terms / privacy links, in the order SelectProviderFragment passes them.
 */
class FragmentSelectProviderBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val privacyPolicy: TextView,
    @JvmField val progress: FrameLayout,
    @JvmField val providerComponent0: ConstraintLayout,
    @JvmField val providerIcon0: ImageView,
    @JvmField val providerText0: TextView,
    @JvmField val providerComponent1: ConstraintLayout,
    @JvmField val providerIcon1: ImageView,
    @JvmField val providerText1: TextView,
    @JvmField val providerComponent2: ConstraintLayout,
    @JvmField val providerIcon2: ImageView,
    @JvmField val providerText2: TextView,
    @JvmField val providerComponent3: ConstraintLayout,
    @JvmField val providerIcon3: ImageView,
    @JvmField val providerText3: TextView,
    @JvmField val providerComponent4: ConstraintLayout,
    @JvmField val providerIcon4: ImageView,
    @JvmField val providerText4: TextView,
    @JvmField val providerComponent5: ConstraintLayout,
    @JvmField val providerIcon5: ImageView,
    @JvmField val providerText5: TextView,
    @JvmField val useTerms: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
