/*
 * Shows an offerwall portal menu list and tips taken from navigation arguments, and opens a chosen
 * offerwall in a web view. onCreateView reads the arguments and inflates a data-binding layout. On
 * the first view it fills the adapter directly, and on later views it diffs the new menu list
 * against the adapter's current items, then sets the tips text. showOfferwall shows a
 * non-cancelable dialog when given null. Otherwise it navigates only while the fragment is at
 * least started inside MainActivity, and it prints and ignores navigation failures.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.databinding.DataBindingUtil
import app.campaign.HomeListAdapter
import app.campaign.MixedListDiffCallback
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.view.MainActivity
import app.databinding.OfferwallPortalBinding
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.DiffUtil
import app.work.NavigationHelper
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import app.ui.ActionOfferwallPortalFragmentToWebViewFragment
import app.ui.OfferwallPortalFragmentArgs
import app.ui.OfferwallPortalFragmentHolder

class OfferwallPortalFragment: Fragment() {

    var binding: OfferwallPortalBinding? = null

    /**
     * Created with the fragment, so its items persist across view recreations; that is why
     * onCreateView needs a diff path as well as a first-fill path.
     */
    val adapter = HomeListAdapter(OfferwallPortalFragmentHolder(this), 2)
    /**
     * requireArguments throws IllegalStateException if the fragment was created without arguments,
     * and that happens on the first .value access.
     */
    val viewModelDelegate = NavArgsLazy(OfferwallPortalFragmentArgs::class) { requireArguments() }

    fun showOfferwall(offerwall: String?) {
        // The block runs only when offerwall is null, and its return ends showOfferwall, so the
        // navigation below always receives a non-null value.
        offerwall?: let {
            val title = requireContext().getString(R.string.title_campaign_ow_preparing_title)
            val message = requireContext().getString(R.string.title_campaign_ow_preparing_message)
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(message)
            val titledBuilder = builder.setTitle(title)
            CommonHelpers.attachCallback(3, titledBuilder, "OK")
            // setCancelable(false) keeps the back button and outside touches from dismissing the
            // dialog.
            titledBuilder.setCancelable(false)
            titledBuilder.show()
            return
        }

        // Otherwise the call does nothing; e.g. a tap handled after onStop, or while another
        // activity hosts the fragment, leaves the screen unchanged.
        if(lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && activity is MainActivity) {
            val action = ActionOfferwallPortalFragmentToWebViewFragment(offerwall)
            try {
                // NavController throws IllegalArgumentException when the action is unknown from
                // the current destination, such as a repeated tap after navigation has already
                // left this screen; that case is printed and ignored.
                NavigationHelper.findNavController(this).navigate(action)
            } catch (exception: IllegalArgumentException) {
                exception.printStackTrace()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The arguments are read before inflation, so missing arguments fail before any view is
        // built.
        val data = viewModelDelegate.value

        this.binding = DataBindingUtil.inflate<OfferwallPortalBinding>(
            inflater,
            R.layout.fragment_offerwall_portal,
            container,
            false
        ) as OfferwallPortalBinding

        binding!!.run {
            // Reattaches the fragment-owned adapter to the newly inflated list.
            recyclerView.adapter = adapter
            // When campaign_top_menu_data or offerwall_portal_menus is null, the adapter keeps
            // whatever items it already has.
            data.menuData.campaign_top_menu_data?.apply {
                offerwall_portal_menus?.let { newList ->
                    if (adapter.items == null) {
                        adapter.items = newList
                        adapter.notifyItemRangeInserted(DEFAULT_INT, newList.size)
                    } else {
                        // The diff is computed while adapter.items still holds the old list, and
                        // items is replaced before dispatchUpdatesTo, so the notified changes
                        // match the data the adapter then serves.
                        val callback = MixedListDiffCallback(adapter, newList, 4)
                        DiffUtil.calculateDiff(callback).also { result ->
                            adapter.items = newList
                            result.dispatchUpdatesTo(adapter)
                        }
                    }
                }
            }

            val offerwallPortalMenuData = data.menuData

            // The tips title goes into descriptionView, and the converted description goes into
            // titleView below.
            descriptionView.text = offerwallPortalMenuData.tips_title

            // Stored text holds escaped "\n" sequences; turn them into real line breaks
            val spannedText = offerwallPortalMenuData.tips_description.replace("\\n", "\n", false)

            titleView.text = spannedText
        }

        return binding!!.root
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
