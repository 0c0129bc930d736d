/*
 * Binds one offerwall portal menu card: it attaches a tap listener to the root layout and, on a
 * tap, picks the offerwall address that matches the card's menu type and passes it to the owning
 * fragment. Only one dirty bit, 32, exists, so every rebind just reattaches the listener; no text
 * or image is set here. The menu item supplies the type, and the fragment's args object
 * (viewModelDelegate.value) supplies the address lists.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callback.BindingClickCallback
import app.callback.BindingClickListener
import app.ui.OfferwallPortalFragmentArgs
import app.ui.OfferwallPortalFragmentHolder
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CampaignTopMenu
import co.nordevik.mikoshi.model.data.OfferwallMenuType
import co.nordevik.mikoshi.model.data.OfferwallPortalMenu
import co.nordevik.mikoshi.view.fragment.OfferwallPortalFragment

class OfferwallPortalMenuItemBinding private constructor(
    rootView: View,
    bindings: Array<Any?>,
) : OfferwallMenuBindingBase(
    rootView,
    bindings[2] as ImageView,
), BindingClickListener {
    /**
     * init replaces the -1 start value with 32.
     */
    var dirtyFlags: Long = -1L
    val clickCallback: BindingClickCallback
    val rootLayout: ConstraintLayout

    init {
        this.clickCallback = BindingClickCallback(this, 1)
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.tag = null
        rootView.setTag(R.id.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 32L
        }
        requestRebind()
    }

    /**
     * Three slots: slots 1 and 2 come from the card and banner image ids in sViewsWithIds, and
     * slot 2 is the ImageView handed to the base class.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 3, null, sViewsWithIds))


    override fun executeBindings() {
        val pendingBindFlags: Long

        synchronized(this) {
            pendingBindFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        // Bit 32 is the only flag this binding sets, in init and in invalidateAll.
        if (pendingBindFlags and 32L != 0L) {
            rootLayout.setOnClickListener(clickCallback)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return false || (dirtyFlags != 0L)
        }
    }


    override fun onClick(sourceId: Int) {
        val portal: OfferwallPortalMenu? = portalMenu
        val pState: OfferwallPortalFragmentHolder? = portalState
        // Without a holder the tap does nothing; portalMenu is force-unwrapped, so it must be set
        // whenever a holder is.
        if (pState != null) {
            val fragment: OfferwallPortalFragment = pState.fragment
            val args: OfferwallPortalFragmentArgs = fragment.viewModelDelegate.value
            val offerwallMenuType: OfferwallMenuType? = portal!!.offerwallMenuType
            // branch index of the menu type: 1 Skyflag, 2 Smaad, 3 AppDriver, 4 MyChips
            val menuTypeIndex: Int = if (offerwallMenuType == null) {
                -1
            } else {
                // As an expression, this when must cover all four enum constants; adding a
                // constant to OfferwallMenuType stops compilation until a branch is added.
                when (offerwallMenuType) { OfferwallMenuType.SKYFLAG -> 1; OfferwallMenuType.SMAAD -> 2; OfferwallMenuType.APP_DRIVER -> 3; OfferwallMenuType.MYCHIPS -> 4 }
            }
            val campaignTopMenu: CampaignTopMenu = args.menuData
            // The -1 from a null menu type matches no branch, so the tap then has no effect.
            when (menuTypeIndex) {
                // Each ?. chain passes null to showOfferwall when the menu data or that type's URL
                // list is absent.
                1 -> fragment.showOfferwall(campaignTopMenu.campaign_top_menu_data?.skyflag_url_list?.android_offerwall_url)
                2 -> fragment.showOfferwall(campaignTopMenu.campaign_top_menu_data?.smaad_url_list?.android_offerwall_url)
                3 -> fragment.showOfferwall(campaignTopMenu.campaign_top_menu_data?.appdriver_ow_url_list?.android_offerwall_url)
                // This list names its field offerwall_android_url, unlike android_offerwall_url in
                // the other three.
                4 -> fragment.showOfferwall(campaignTopMenu.campaign_top_menu_data?.my_chips_url_list?.offerwall_android_url)
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().also {
            it.put(R.id.offerwall_portal_menu_card, 1)
            it.put(R.id.offerwall_portal_banner_image, 2)
        }
    }

    /**
     * Same single bit as init, so a full invalidation only reattaches the listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 32L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
