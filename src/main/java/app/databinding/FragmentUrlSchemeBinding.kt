package app.databinding

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of fragment_url_scheme: the root and the progress overlay, the only view
 * UrlSchemeFragment looks up.
 */
class FragmentUrlSchemeBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val progress: FrameLayout
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
