package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import co.nordevik.mikoshi.R

/**
 * View binding of fragment_provider_selection (onboarding provider choice): six provider buttons,
 * their icons (providerIcon8 is the Google button's, filled from list entry 8; 1..5 the others'),
 * the terms and privacy links, the step progress image and the progress overlay.
 */
class ProviderSelectionBinding(
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val flipMikoshiProgress: ImageView,
    @JvmField val progress: FrameLayout,
    @JvmField val providerDocomo: LinearLayout,
    @JvmField val providerGoogle: LinearLayout,
    @JvmField val providerIcloud: LinearLayout,
    @JvmField val providerIcon1: ImageView,
    @JvmField val providerIcon2: ImageView,
    @JvmField val providerIcon3: ImageView,
    @JvmField val providerIcon4: ImageView,
    @JvmField val providerIcon5: ImageView,
    @JvmField val providerIcon8: ImageView,
    @JvmField val providerOutlook: LinearLayout,
    @JvmField val providerYahoo: LinearLayout,
    @JvmField val providerYmobile: LinearLayout,
    @JvmField val textViewPrivacyPolicy: TextView,
    @JvmField val textViewTerm: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProviderSelectionBinding {
            val root = inflater.inflate(R.layout.fragment_provider_selection, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /** Every view is required; the first missing one is named in the exception. */
        @JvmStatic
        fun bind(root: View): ProviderSelectionBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ProviderSelectionBinding(
                root as ConstraintLayout,
                find(R.id.flipMikoshiProgress),
                find(R.id.progress),
                find(R.id.provider_docomo),
                find(R.id.provider_google),
                find(R.id.provider_icloud),
                find(R.id.provider_icon_1),
                find(R.id.provider_icon_2),
                find(R.id.provider_icon_3),
                find(R.id.provider_icon_4),
                find(R.id.provider_icon_5),
                find(R.id.provider_icon_8),
                find(R.id.provider_outlook),
                find(R.id.provider_yahoo),
                find(R.id.provider_ymobile),
                find(R.id.text_view_privacy_policy),
                find(R.id.text_view_term)
            )
        }
    }
}
