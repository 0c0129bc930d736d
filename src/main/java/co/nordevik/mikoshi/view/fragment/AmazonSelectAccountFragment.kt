package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.campaign.SelectionAdapter
import app.ui.AmazonAccountStatusHandler
import app.ui.AmazonSelectAccountStatusHandler
import app.ui.FragmentCallbacks
import app.ui.ObserverFunctionWrapper
import app.ui.ViewModelInitializer
import app.viewmodel.HomeViewModel
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.databinding.FragmentAmazonSelectAccountBinding
import co.nordevik.mikoshi.model.data.Account

/**
 * Amazon連携のアカウント選択Fragment.
 * Lists the linked mail accounts (HomeViewModel loads providers and accounts when it is built); a
 * tap stores the account and asks the server for its Amazon URLs (AmazonUrlLoadJob), and
 * AmazonSelectAccountStatusHandler opens the linkage screen with the first URL.
 */
class AmazonSelectAccountFragment : Fragment() {

    /** Provider rows (kind 0); a tap goes to FragmentCallbacks case 0. */
    val accountAdapter = SelectionAdapter().apply { callback = FragmentCallbacks(this@AmazonSelectAccountFragment, 0) }

    val viewModelLazy = lazy(ViewModelInitializer(this, 0))
    val viewModel: HomeViewModel
        get() = viewModelLazy.value as HomeViewModel

    var binding: FragmentAmazonSelectAccountBinding? = null

    /** The account picked last; read when the linkage screen is opened. */
    var account: Account? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_amazon_select_account, container, false)
        // 必須のViewが見つからない場合は例外
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val message = ViewBindings.findChildViewById<View>(view, R.id.amazon_select_account_message) as TextView?
            ?: missingView(R.id.amazon_select_account_message)
        val accountList = ViewBindings.findChildViewById<View>(view, R.id.amazon_account_list) as RecyclerView?
            ?: missingView(R.id.amazon_account_list)
        val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout?
            ?: missingView(R.id.progress)
        binding = FragmentAmazonSelectAccountBinding(view as FrameLayout, message, accountList, progress)
        accountList.adapter = accountAdapter
        // アカウント一覧
        viewModel.loadingStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(0, AmazonAccountStatusHandler(this)))
        // 選択したアカウントのAmazon URL
        viewModel.dataStatus.observe(viewLifecycleOwner, Observer { status ->
            if (status != null) AmazonSelectAccountStatusHandler(this).invoke(status)
        })
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.dataStatus.removeObservers(viewLifecycleOwner)
        // A result already shown must not open the linkage again when the view comes back.
        viewModel.dataStatus.value = null
        binding = null
    }
}
