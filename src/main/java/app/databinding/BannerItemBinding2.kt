/*
 * Binds a banner card so that a tap on its image runs a type-specific action from the campaign
 * fragment held by the binding's view model. The constructor maps the layout into an array of
 * views, passes some entries to the base binding, clears tags, raises dirty bit 0x4 and requests a
 * rebind. executeBindings consumes that bit and installs mCallback as the image's click listener,
 * which leads to onClick. onClick logs an analytics event, then dispatches on the banner type to
 * navigation, a dialog or an intent. mDirtyFlags is shared by the binding methods and guarded by
 * synchronizing on this.
 */
package app.databinding

import android.content.Intent
import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.navigation.ActionOnlyNavDirections
import analytics.AnalyticsLogger
import app.callback.BindingClickCallback
import app.callback.BindingClickListener
import app.ui.CampaignFragmentCallbackHolder
import app.ui.CampaignListToDetailsDirections
import app.ui.VideoRewardFragment
import app.work.NavigationHelper
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.BannerType
import co.nordevik.mikoshi.view.MainActivity
import co.nordevik.mikoshi.view.fragment.CampaignFragmentDirections
import java.util.Locale

/**
 * The array holds views by index: 0 is the root card, 1 the banner image, and the rest come from
 * sViewsWithIds; the safe-call casts pass absent entries to the base class as null.
 */
class BannerItemBinding2 private constructor(view: View, os: Array<Any?>) : BannerBinding(
    view,
    os[1]?.let { it as ImageView },
    os[3]?.let { it as androidx.constraintlayout.widget.ConstraintLayout },
    os[5]?.let { it as TextView },
), BindingClickListener {
    // Six is the array size, one more than the highest index (5) in sViewsWithIds.
    constructor(view: View) : this(view, mapBindings(null, view, 6, null, sViewsWithIds))

    // Bit 0x4 means the click listener must be installed, and any non-zero value makes
    // hasPendingBindings report true; init replaces the -1 before a rebind is requested.
    var mDirtyFlags : Long = -1L
    val mCallback = BindingClickCallback(this, 1)

    init {
        // Tags on the image and root are cleared, then the binding stores itself on the root under
        // R.id.dataBinding.
        imageView.tag = null
        (os[0] as androidx.cardview.widget.CardView).tag = null
        view.setTag(R.id.dataBinding, this)
        // Set under the same lock that executeBindings uses to read and clear the flags, so the
        // request is not lost.
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    companion object{
        /**
         * Keys are layout view ids and values are their indices in the array given to the private
         * constructor; indices 3 and 5 become the badge layout and label handed to the base class.
         */
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.guideline_badge_bottom, 2)
            put(R.id.unread_badge_constraint_layout, 3)
            put(R.id.unread_badge_image_view, 4)
            put(R.id.unread_badge_label, 5)
        }
    }

    // Reached through mCallback after a tap on the image; every tap is logged first, then at most
    // one action runs for the banner's type.
    override fun onClick(position: Int) {
        // A missing view model passes the nullable cast as null and the tap does nothing; a view
        // model of another type makes the cast throw.
        val vm = viewModel as CampaignFragmentCallbackHolder?
        // vms can be null at this point, so check here
        if (vm != null) {
            // Inside apply, this is the fragment, so lifecycle, activity and childFragmentManager
            // are its own; return@apply ends the block without running later steps.
            vm.fragment.apply {
                // Built before the switch but used only by the AMAZON_SCRAPING_CAMPAIGN case; GMOR
                // declares its own action that shadows this one.
                val action = ActionOnlyNavDirections(R.id.action_campaignFragment_to_amazon_explanation)
                // Every value becomes a string; a null unread count is written as the text "null"
                // because toString is called on the nullable result.
                val properties = mapOf<String, String?>(
                    "user_id" to this.viewModel.storage.userId(),
                    "banner_name" to banner.name,
                    "banner_type" to banner.type.toString(),
                    "banner_url" to banner.url,
                    "banner_start_at" to banner.start_at.toString(),
                    "banner_end_at" to banner.end_at.toString(),
                    "banner_unread_count" to banner?.banner_data?.unread_count.toString()
                )
                // Logged before the type is examined, so the event is sent even for types that
                // lead to no action.
                AnalyticsLogger.logEvent(this.viewModel.getApplication<android.app.Application>(), "campaign_top_banner_click", properties)
                // Types not listed below fall to else, leaving only the analytics event.
                when(BannerType.fromTypeNum(banner.type)) {
                    BannerType.APPDRIVER_OW -> {
                        banner.banner_data?.appdriver_ow_url_list?.also {
                            // The same guard repeats in each navigating case: navigation runs only
                            // while the fragment is at least STARTED and hosted by MainActivity,
                            // and an IllegalArgumentException from navigate is printed instead of
                            // propagating.
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                if (activity !is MainActivity) return@apply
                                val request = CampaignFragmentDirections.actionCampaignFragmentToWebView(it.android_offerwall_url)
                                try {
                                    NavigationHelper.findNavController(this).navigate(request)
                                }catch (e:IllegalArgumentException){
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    BannerType.VIDEO -> {
                        // Shown through the fragment's child fragment manager, without the STARTED
                        // check used by the navigating cases.
                        val df = VideoRewardFragment()
                        df.show(childFragmentManager, df.tag)
                    }
                    BannerType.AMAZON_SCRAPING_CAMPAIGN -> {
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            if (activity !is MainActivity) return@apply
                            try {
                                NavigationHelper.findNavController(this).navigate(action)
                            }catch (e:IllegalArgumentException){
                                e.printStackTrace()
                            }
                        }
                    }
                    BannerType.GMOR -> {
                        // The URL list only gates the step; navigation goes to the fixed
                        // questionnaire explanation action.
                        banner.banner_data?.gmor_url_list?.also {
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                if (activity !is MainActivity) return@apply
                                val action = ActionOnlyNavDirections(R.id.action_campaignFragment_to_GmoQuestionnaireExplanationFragment)
                                try {
                                    NavigationHelper.findNavController(this).navigate(action)
                                }catch (e:IllegalArgumentException){
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    BannerType.SMAAD -> {
                        banner.banner_data?.smaad_url_list?.also {
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                if (activity !is MainActivity) return@apply
                                val storage = this.viewModel.storage
                                // With offerwall URL "u?x=1" and stored id "abc" the result is
                                // "u?x=1&device_id=abc"; a missing id leaves nothing after the
                                // equals sign.
                                val deviceIdUrl = "${it.android_offerwall_url}&device_id=${storage.getString(storage.deviceIdKey) ?: ""}"
                                val request = CampaignFragmentDirections.actionCampaignFragmentToWebView(deviceIdUrl)
                                try {
                                    NavigationHelper.findNavController(this).navigate(request)
                                }catch (e:IllegalArgumentException){
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    BannerType.SKYFLAG -> {
                        banner.banner_data?.skyflag_url_list?.also {
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                if (activity !is MainActivity) return@apply
                                val request = CampaignFragmentDirections.actionCampaignFragmentToWebView(it.android_offerwall_url)
                                try {
                                    NavigationHelper.findNavController(this).navigate(request)
                                }catch (e:IllegalArgumentException){
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // Hands the banner URL to whatever activity handles ACTION_VIEW, outside this
                    // fragment.
                    BannerType.BROWSER -> {
                        val urlIntent = Intent(Intent.ACTION_VIEW)
                        urlIntent.data = Uri.parse(banner.url)
                        startActivity(urlIntent)
                    }
                    BannerType.WEB_VIEW -> {
                        // The scheme picks the route: http and https open in the in-app web view,
                        // a scheme equal to the app's package name goes out as an ACTION_VIEW
                        // intent, and any other scheme, or a missing scheme or context, does
                        // nothing.
                        val uri = Uri.parse(banner.url)
                        context?.let {
                            // Because let is inline, these returns leave onClick itself.
                            val applicationId = it.packageName ?: return
                            val sch = uri.scheme ?: return
                            // Only the scheme is lowercased, so "HTTPS" reaches the web case,
                            // while the package name is compared exactly as returned.
                            when(sch.lowercase(Locale.ROOT)) {
                                "http", "https" -> {
                                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                        if (activity !is MainActivity) return@apply
                                        val request = CampaignFragmentDirections.actionCampaignFragmentToWebView(banner.url)
                                        try {
                                            NavigationHelper.findNavController(this).navigate(request)
                                        }catch (e:IllegalArgumentException){
                                            e.printStackTrace()
                                        }
                                    }
                                }
                                applicationId -> {
                                    val urlIntent = Intent(Intent.ACTION_VIEW)
                                    urlIntent.data = Uri.parse(banner.url)
                                    startActivity(urlIntent)
                                }
                                else -> return
                            }
                        }
                    }
                    BannerType.CAMPAIGN -> {
                        val campaignId = banner.campaign_id
                        // The first item with a matching id wins; if none matches, the tap does
                        // nothing beyond logging.
                        val displayedCampaign = items.firstOrNull {
                            it.id == campaignId
                        }
                        displayedCampaign?.also {
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                                if (activity !is MainActivity) return@apply
                                val action = CampaignListToDetailsDirections(it)
                                try {
                                    NavigationHelper.findNavController(this).navigate(action)
                                }catch (e:IllegalArgumentException){
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    // Takes and clears the flags under the lock, then installs mCallback only if bit 0x4 was set,
    // so a second call without invalidateAll changes nothing.
    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        if (dirtyFlags and 0x4L != 0L) this.imageView.setOnClickListener(mCallback)
    }

    // True from construction or invalidateAll until the next executeBindings clears the flags.
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    // Raises the same bit as construction, so the next executeBindings installs the click listener
    // again.
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    // No binding variables are accepted; false is returned for every id.
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    // No observed fields are tracked, so a field change never marks the binding dirty.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
