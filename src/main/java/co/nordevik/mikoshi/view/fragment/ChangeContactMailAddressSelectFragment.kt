/*
 * Screen listing accounts for choosing whose contact mail address to change. onCreateView builds
 * the binding with the same required-view lookup as the passcode screen and attaches the
 * fragment's SelectionAdapter to the list. It then observes the ViewModel's status through
 * AccountsStatusCallback and data through ChangeContactMailAddressStatusHandler, and launches
 * MasterProvidersFetch in viewModelScope. onDestroyView removes the data observers and resets data
 * and status to null before detaching the adapter and dropping the binding, so a recreated view
 * starts without the previous list or selection.
 */
package co.nordevik.mikoshi.view.fragment

import app.campaign.SelectionAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.Account
import app.ui.AccountsStatusCallback
import app.ui.FragmentCallbacks
import app.ui.ChangeContactMailAddressStatusHandler
import app.ui.ObserverFunctionWrapper
import app.ui.ViewModelInitializer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.viewmodel.MasterProvidersFetch
import androidx.viewbinding.ViewBindings
import app.databinding.FragmentChangeContactMailAddressSelectBinding
import app.viewmodel.HomeViewModel3

/**
 * アカウント選択Fragment.
 */
class ChangeContactMailAddressSelectFragment() : Fragment() {

    /**
     * Created once per fragment instance, so it outlives each view; onDestroyView detaches it from
     * the RecyclerView.
     */
    val adapter = SelectionAdapter(FragmentCallbacks(this, 1))

    val viewModelLazy = lazy(ViewModelInitializer(this, 6))
    var binding: FragmentChangeContactMailAddressSelectBinding? = null
    /**
     * Cast on every read; a ViewModel of another type fails with ClassCastException.
     */
    val viewModel: HomeViewModel3
        get() = viewModelLazy.value as HomeViewModel3

    var account: Account? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_change_contact_mail_address_select, container, false)
        // 必須のViewが見つからない場合は例外
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        // Same lookup rule for every view below: a missing id throws through missingView, and a
        // wrong view class fails the cast.
        val changeContactAccountSelectEmptyMessage =
            ViewBindings.findChildViewById<View>(view, R.id.change_contact_account_select_empty_message) as TextView?
                ?: missingView(R.id.change_contact_account_select_empty_message)
        val changeContactAccountSelectMessage =
            ViewBindings.findChildViewById<View>(view, R.id.change_contact_account_select_message) as TextView?
                ?: missingView(R.id.change_contact_account_select_message)
        val contactMailAddress = ViewBindings.findChildViewById<View>(view, R.id.contact_mail_address) as TextView?
            ?: missingView(R.id.contact_mail_address)
        val currentContactMailAddress =
            ViewBindings.findChildViewById<View>(view, R.id.current_contact_mail_address) as TextView?
                ?: missingView(R.id.current_contact_mail_address)
        val imageViewProvider = ViewBindings.findChildViewById<View>(view, R.id.image_view_provider) as ImageView?
            ?: missingView(R.id.image_view_provider)
        val linkMailAddress = ViewBindings.findChildViewById<View>(view, R.id.link_mail_address) as LinearLayout?
            ?: missingView(R.id.link_mail_address)
        val linkMailAddressList = ViewBindings.findChildViewById<View>(view, R.id.link_mail_address_list) as RecyclerView?
            ?: missingView(R.id.link_mail_address_list)
        val linkMailAddressMessage = ViewBindings.findChildViewById<View>(view, R.id.link_mail_address_message) as TextView?
            ?: missingView(R.id.link_mail_address_message)
        val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout?
            ?: missingView(R.id.progress)
        // The inflated root must be a FrameLayout or the cast throws.
        val selectBinding = FragmentChangeContactMailAddressSelectBinding(
            view as FrameLayout, changeContactAccountSelectEmptyMessage, changeContactAccountSelectMessage,
            contactMailAddress, currentContactMailAddress, imageViewProvider, linkMailAddress, linkMailAddressList,
            linkMailAddressMessage, progress
        )
        // The observer helpers receive the binding directly. MasterProvidersFetch is launched in
        // viewModelScope after this block, so it keeps running past this view.
        binding = selectBinding
        selectBinding.apply {
            // The qualified this@ picks the fragment's adapter field, while the unqualified
            // receiver is the binding.
            this.linkMailAddressList.adapter = this@ChangeContactMailAddressSelectFragment.adapter
            // アカウント一覧
            viewModel.status.observe(
                viewLifecycleOwner,
                ObserverFunctionWrapper(6, AccountsStatusCallback(this, this@ChangeContactMailAddressSelectFragment))
            )
            // 選択されたアカウント
            viewModel.data.observe(
                viewLifecycleOwner,
                ObserverFunctionWrapper(6, ChangeContactMailAddressStatusHandler(this, this@ChangeContactMailAddressSelectFragment))
            )
        }
        //アカウントリスト取得
        viewModel.viewModelScope.launch { MasterProvidersFetch(viewModel)() }
        return binding!!.root
    }

    /**
     * viewのライフサイクル終了時
     */
    override fun onDestroyView() {
        //親
        super.onDestroyView()
        //ViewModelの設定
        viewModel.apply {
            //選択アイテムからビューオブザーバーを除外
            data.removeObservers(viewLifecycleOwner)
            //選択アイテムにヌルを設定
            data.value = null
            //リストアカウントにヌルを設定
            status.value = null
        }
        // When this runs, data has no observers left and both LiveData values are null, so a later
        // view's observers receive no stale value. The ?. calls skip when binding is already null,
        // and clearing the adapter lets the list let go of it.
        binding?.linkMailAddressList?.adapter = null
        // Fragmentのバインディングをヌルに設定
        binding = null
    }
}
