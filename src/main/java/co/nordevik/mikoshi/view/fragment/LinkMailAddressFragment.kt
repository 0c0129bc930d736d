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
import extensions.AndroidxExtensions
import app.ui.AccountsStatusObserver
import app.ui.FragmentCallbacks
import app.ui.FragmentMenuHandler
import app.ui.LinkMailAddressObserver
import app.ui.LinkMailAddressStatusHandler
import app.ui.LinkMailAddressStatusObserver
import app.ui.ViewModelInitializer
import util.CoroutineLauncher
import lazyinit.LazyFactory
import mailbinding.LinkMailAddressBinding
import observer.ObserverAdapter
import app.viewmodel.AccountLinkViewModel
import app.viewmodel.MasterProvidersLoader

/**
 * Shows the linked mail address with its provider image and a list of other linked addresses,
 * driven by the status streams of AccountLinkViewModel.
 */
class LinkMailAddressFragment : Fragment() {

    private val viewModelLazy = LazyFactory.create(ViewModelInitializer(this, 20))

    private val viewModel: AccountLinkViewModel
        get() = viewModelLazy.value as AccountLinkViewModel

    // ビュー バインディング クラス
    private var binding: LinkMailAddressBinding? = null

    /**
     * Created once per fragment, so the same adapter is reattached to each newly inflated list.
     */
    private val adapter = LinkAdapter(FragmentCallbacks(this, 1), FragmentCallbacks(this, 1), 1)

    // onCreateView で view バインディングを設定する
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val onAddEmailView = inflater.inflate(R.layout.fragment_link_mail_address, container, false)
        // 必須ビューを順に探し、見つからなければその ID を例外で報告する
        var missingId = R.id.add_link_mail_address
        val addLinkMailAddress = AndroidxExtensions.findChildViewById(R.id.add_link_mail_address, onAddEmailView) as Button?
        if (addLinkMailAddress != null) {
            missingId = R.id.image_view_provider
            val imageViewProvider = AndroidxExtensions.findChildViewById(R.id.image_view_provider, onAddEmailView) as ImageView?
            if (imageViewProvider != null) {
                missingId = R.id.link_mail_address
                val linkMailAddress = AndroidxExtensions.findChildViewById(R.id.link_mail_address, onAddEmailView) as TextView?
                if (linkMailAddress != null) {
                    missingId = R.id.link_mail_address_message
                    val linkMailAddressMessage = AndroidxExtensions.findChildViewById(R.id.link_mail_address_message, onAddEmailView) as TextView?
                    if (linkMailAddressMessage != null) {
                        missingId = R.id.link_mail_address_title
                        val linkMailAddressTitle = AndroidxExtensions.findChildViewById(R.id.link_mail_address_title, onAddEmailView) as TextView?
                        if (linkMailAddressTitle != null) {
                            missingId = R.id.other_link_mail_address
                            val otherLinkMailAddress = AndroidxExtensions.findChildViewById(R.id.other_link_mail_address, onAddEmailView) as LinearLayout?
                            if (otherLinkMailAddress != null) {
                                missingId = R.id.other_link_mail_address_list
                                val otherLinkMailAddressList = AndroidxExtensions.findChildViewById(R.id.other_link_mail_address_list, onAddEmailView) as RecyclerView?
                                if (otherLinkMailAddressList != null) {
                                    missingId = R.id.progress
                                    val progress = AndroidxExtensions.findChildViewById(R.id.progress, onAddEmailView) as FrameLayout?
                                    if (progress != null) {
                                        // re_certification is the last required view. The binding
                                        // is built only after all nine lookups succeed.
                                        missingId = R.id.re_certification
                                        val reCertification = AndroidxExtensions.findChildViewById(R.id.re_certification, onAddEmailView) as TextView?
                                        if (reCertification != null) {
                                            val newBinding = LinkMailAddressBinding(
                                                onAddEmailView as ConstraintLayout, addLinkMailAddress, imageViewProvider,
                                                linkMailAddress, linkMailAddressMessage, linkMailAddressTitle, otherLinkMailAddress,
                                                otherLinkMailAddressList, progress, reCertification, 3
                                            )
                                            binding = newBinding
                                            (newBinding.otherLinkMailAddressList as RecyclerView).adapter = adapter
                                            (newBinding.reCertification as TextView).setOnClickListener(DispatchingClickListener(this, 14))
                                            // Bound to the view lifecycle and active only while
                                            // RESUMED, so a re-created view does not add a second
                                            // menu provider.
                                            requireActivity().addMenuProvider(FragmentMenuHandler(this, 2), viewLifecycleOwner, Lifecycle.State.RESUMED)
                                            return binding!!.rootView as ConstraintLayout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId names the first view not found, because each lookup updates it before trying
        // the next ID.
        val resourceName = onAddEmailView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // onDestroyView でバインドを null に設定する
    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives the view. Clearing these values keeps a re-created view from
        // replaying an old history, graph or post result. loginStatus, linkStatus and reauthStatus
        // are not reset here.
        viewModel.apply {
            historyStatus.removeObservers(viewLifecycleOwner)
            graphStatus.removeObservers(viewLifecycleOwner)
            historyStatus.value = null
            graphStatus.value = null
            postStatus.value = null
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView either sets binding or throws, so binding is non-null by this point.
        val binding = this.binding!!

        viewModel.apply {

            postStatus.observe(viewLifecycleOwner, ObserverAdapter(25, LinkMailAddressStatusHandler(binding, this@LinkMailAddressFragment)))

            historyStatus.observe(viewLifecycleOwner, ObserverAdapter(25, AccountsStatusObserver(binding, this@LinkMailAddressFragment)))

            graphStatus.observe(viewLifecycleOwner, ObserverAdapter(25, LinkMailAddressStatusObserver(binding, this@LinkMailAddressFragment)))

            // These three observers differ only by the index passed to LinkMailAddressObserver (0,
            // 1, 2).
            loginStatus.observe(viewLifecycleOwner, ObserverAdapter(25, LinkMailAddressObserver(this@LinkMailAddressFragment, 0)))

            linkStatus.observe(viewLifecycleOwner, ObserverAdapter(25, LinkMailAddressObserver(this@LinkMailAddressFragment, 1)))

            reauthStatus.observe(viewLifecycleOwner, ObserverAdapter(25, LinkMailAddressObserver(this@LinkMailAddressFragment, 2)))

        }

        viewModel.run {
            // Launched in viewModelScope, so the provider load outlives this view and ends only
            // with the view model.
            CoroutineLauncher.launch(AndroidxExtensions.viewModelScope(this), null, 0, MasterProvidersLoader(this, null), 3)
        }
    }

    companion object {
        const val fallbackIndex = 0
    }

    var menuItemOne: MenuItem? = null
    var menuItemTwo: MenuItem? = null

    var account: Account? = null
}
