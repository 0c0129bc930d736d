/*
 * Shows a linked mail address screen with a list of other addresses and binds an account-link view
 * model's status streams to that view. onCreateView looks up nine required child views, builds the
 * binding, and attaches the list adapter, a re-certification click handler and a menu provider.
 * onViewCreated registers six observers and starts loading master providers. onDestroyView undoes
 * the view-scoped parts. The adapter, view model, account and menu item fields live as long as the
 * fragment, while the binding is valid only between onCreateView and onDestroyView.
 */
package co.nordevik.mikoshi.view.fragment

import app.campaign.LinkAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.click.DispatchingClickListener
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Account
import androidx.viewbinding.ViewBindings
import app.ui.AccountsStatusObserver
import app.ui.FragmentCallbacks
import app.ui.FragmentMenuHandler
import app.ui.LinkMailAddressObserver
import app.ui.LinkMailAddressStatusHandler
import app.ui.LinkMailAddressStatusObserver
import app.ui.ViewModelInitializer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.databinding.LinkMailAddressBinding
import app.ui.ObserverFunctionWrapper
import observer.ObserverAdapter
import app.viewmodel.AccountLinkViewModel
import app.viewmodel.loadMasterProviders

class LinkMailAddressFragment : Fragment() {

    /**
     * Created on the first read of the viewModel getter and reused after that, across every view
     * of this fragment.
     */
    private val viewModelLazy = lazy(ViewModelInitializer(this, 20))

    val viewModel: AccountLinkViewModel
        get() = viewModelLazy.value as AccountLinkViewModel

    // ビュー バインディング クラス
    var binding: LinkMailAddressBinding? = null

    /**
     * One adapter per fragment instance, handed to each new RecyclerView in onCreateView and taken
     * back in onDestroyView.
     */
    val adapter = LinkAdapter(FragmentCallbacks(this, 1), FragmentCallbacks(this, 1), 1)

    // onCreateView で view バインディングを設定する
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val onAddEmailView = inflater.inflate(R.layout.fragment_link_mail_address, container, false)
        // 必須ビューを順に探し、見つからなければその ID を例外で報告する
        var missingId = R.id.add_link_mail_address
        val addLinkMailAddress = ViewBindings.findChildViewById<View>(onAddEmailView, R.id.add_link_mail_address) as Button?
        if (addLinkMailAddress != null) {
            missingId = R.id.image_view_provider
            val imageViewProvider = ViewBindings.findChildViewById<View>(onAddEmailView, R.id.image_view_provider) as ImageView?
            if (imageViewProvider != null) {
                missingId = R.id.link_mail_address
                val linkMailAddress = ViewBindings.findChildViewById<View>(onAddEmailView, R.id.link_mail_address) as TextView?
                if (linkMailAddress != null) {
                    missingId = R.id.link_mail_address_message
                    val linkMailAddressMessage = ViewBindings.findChildViewById<View>(onAddEmailView, R.id.link_mail_address_message) as TextView?
                    if (linkMailAddressMessage != null) {
                        missingId = R.id.link_mail_address_title
                        val linkMailAddressTitle = ViewBindings.findChildViewById<View>(onAddEmailView, R.id.link_mail_address_title) as TextView?
                        if (linkMailAddressTitle != null) {
                            missingId = R.id.other_link_mail_address
                            val otherLinkMailAddress = ViewBindings.findChildViewById<View>(onAddEmailView, R.id.other_link_mail_address) as LinearLayout?
                            if (otherLinkMailAddress != null) {
                                missingId = R.id.other_link_mail_address_list
                                val otherLinkMailAddressList = ViewBindings.findChildViewById<View>(onAddEmailView, R.id.other_link_mail_address_list) as RecyclerView?
                                if (otherLinkMailAddressList != null) {
                                    missingId = R.id.progress
                                    val progress = ViewBindings.findChildViewById<View>(onAddEmailView, R.id.progress) as FrameLayout?
                                    if (progress != null) {
                                        missingId = R.id.re_certification
                                        val reCertification = ViewBindings.findChildViewById<View>(onAddEmailView, R.id.re_certification) as TextView?
                                        if (reCertification != null) {
                                            val newBinding = LinkMailAddressBinding(
                                                onAddEmailView as ConstraintLayout, addLinkMailAddress, imageViewProvider,
                                                linkMailAddress, linkMailAddressMessage, linkMailAddressTitle, otherLinkMailAddress,
                                                otherLinkMailAddressList, progress, reCertification
                                            )
                                            binding = newBinding
                                            (newBinding.otherLinkMailAddressList as RecyclerView).adapter = adapter
                                            (newBinding.reCertification as TextView).setOnClickListener(DispatchingClickListener(this, 14))
                                            // Tied to the view lifecycle: the menu is active only
                                            // while that lifecycle is RESUMED or later and is
                                            // removed when the view is destroyed.
                                            requireActivity().addMenuProvider(FragmentMenuHandler(this, 2), viewLifecycleOwner, Lifecycle.State.RESUMED)
                                            return binding!!.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = onAddEmailView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // onDestroyView でバインドを null に設定する
    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives the view. Clearing these values keeps a re-created view from
        // replaying an old history, graph or post result, or reopening the re-auth web view.
        // loginStatus and reauthStatus are not reset here.
        viewModel.apply {
            // Only these two are detached by hand; the other four observers go away when the view
            // lifecycle reaches DESTROYED, because LiveData removes lifecycle-bound observers
            // then.
            historyStatus.removeObservers(viewLifecycleOwner)
            graphStatus.removeObservers(viewLifecycleOwner)
            historyStatus.value = null
            graphStatus.value = null
            postStatus.value = null
            linkStatus.value = null
        }
        (binding?.otherLinkMailAddressList as RecyclerView?)?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Non-null here because onCreateView either stored a binding or threw.
        val binding = this.binding!!

        // Three handlers are built with the binding and the fragment; the other three are
        // LinkMailAddressObserver instances built with only the fragment and told apart by 0, 1 or
        // 2.
        viewModel.apply {

            postStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(25, LinkMailAddressStatusHandler(binding, this@LinkMailAddressFragment)))

            historyStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(25, AccountsStatusObserver(binding, this@LinkMailAddressFragment)))

            graphStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(25, LinkMailAddressStatusObserver(binding, this@LinkMailAddressFragment)))

            loginStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(25, LinkMailAddressObserver(this@LinkMailAddressFragment, 0)))

            linkStatus.observe(viewLifecycleOwner, ObserverAdapter(25, LinkMailAddressObserver(this@LinkMailAddressFragment, 1)))

            reauthStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(25, LinkMailAddressObserver(this@LinkMailAddressFragment, 2)))

        }

        // Runs in viewModelScope, so the load is not cancelled with the view, and a new one starts
        // on each onViewCreated.
        viewModel.run {
            viewModelScope.launch { loadMasterProviders(this@run) }
        }
    }

    companion object {
        const val fallbackIndex = 0
    }

    /**
     * Both start null and are fields of the fragment, so they outlive the view and its menu
     * provider.
     */
    var menuItemOne: MenuItem? = null
    var menuItemTwo: MenuItem? = null

    /**
     * Null until assigned; held on the fragment rather than the binding, so it persists across
     * view re-creation.
     */
    var account: Account? = null
}
