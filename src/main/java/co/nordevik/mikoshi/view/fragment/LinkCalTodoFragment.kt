/*
 * Lists linked entries in a RecyclerView and wires a calendar view model's events and status
 * streams to this fragment's view. onCreateView builds the binding by hand and attaches the
 * adapter and a menu provider. onViewCreated registers observers and then starts a provider load.
 * onDestroyView detaches observers, clears the one-shot events and releases the adapter. The
 * adapter and view model outlive any single view, while the binding exists only between
 * onCreateView and onDestroyView.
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
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentLinkCalTodoBinding
import co.nordevik.mikoshi.R
import androidx.viewbinding.ViewBindings
import app.ui.FragmentCallbacks
import app.ui.FragmentMenuHandler
import app.ui.LinkCalTodoStatusHandler
import app.ui.LinkCalTodoStatusObserver
import app.ui.LinkCalTodoStatusObserver2
import app.ui.LinkLaunchLambda
import app.ui.ViewModelInitializer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.ui.ObserverFunctionWrapper
import observer.ObserverAdapter
import app.viewmodel.CalendarProvidersLoad
import app.viewmodel.CalendarViewModel

class LinkCalTodoFragment : Fragment() {

    /**
     * The view model is not created until the getter below is first read, and the same instance is
     * returned on every later read.
     */
    private val viewModelLazy = lazy(ViewModelInitializer(this, 19))

    val viewModel: CalendarViewModel
        get() = viewModelLazy.value as CalendarViewModel

    // ビュー バインディング クラス

    private var binding: FragmentLinkCalTodoBinding? = null

    /**
     * Built once per fragment instance, so it survives view re-creation; onDestroyView detaches it
     * from the old RecyclerView so that list cannot stay reachable through the adapter.
     */
    val adapter = LinkAdapter(FragmentCallbacks(this, 0), FragmentCallbacks(this, 0), 0)

    // onCreateView で view バインディングを設定する
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val EmailListView = inflater.inflate(R.layout.fragment_link_cal_todo, container, false)
        // 必須ビューを順に探し、見つからなければその ID を例外で報告する
        var missingId = R.id.add_email_button
        val addEmailButton = ViewBindings.findChildViewById<View>(EmailListView, R.id.add_email_button) as Button?
        if (addEmailButton != null) {
            missingId = R.id.email_list_adapter
            val emailList = ViewBindings.findChildViewById<View>(EmailListView, R.id.email_list_adapter) as RecyclerView?
            if (emailList != null) {
                missingId = R.id.email_list_container
                val emailListContainer = ViewBindings.findChildViewById<View>(EmailListView, R.id.email_list_container) as LinearLayout?
                if (emailListContainer != null) {
                    missingId = R.id.progress
                    val progress = ViewBindings.findChildViewById<View>(EmailListView, R.id.progress) as FrameLayout?
                    if (progress != null) {
                        val newBinding = FragmentLinkCalTodoBinding(EmailListView as ConstraintLayout, addEmailButton, emailList, emailListContainer, progress)
                        binding = newBinding
                        (newBinding.emailList as RecyclerView).adapter = adapter
                        // The menu is active only while the view lifecycle is at least RESUMED and
                        // is removed for good once that lifecycle is destroyed, so each new view
                        // adds its own provider.
                        requireActivity().addMenuProvider(FragmentMenuHandler(this, 1), viewLifecycleOwner, Lifecycle.State.RESUMED)
                        return binding!!.root
                    }
                }
            }
        }
        val resourceName = EmailListView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // onDestroyView でバインドを null に設定する
    override fun onDestroyView() {
        super.onDestroyView()
        // LiveData hands its latest value to any new observer, so nulling these three means a
        // re-created view's observers get null instead of a stale token, URL or error;
        // accountStatus and providersStatus keep their values and replay them.
        viewModel.apply {
            tokenEvent.removeObservers(viewLifecycleOwner)
            urlEvent.removeObservers(viewLifecycleOwner)
            tokenEvent.value = null
            urlEvent.value = null
            errorEvent.value = null
        }
        binding?.let { (it.emailList as RecyclerView).adapter = null }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Non-null here because onCreateView either stored a binding or threw before returning.
        val binding = this.binding!!

        viewModel.apply {

            errorEvent.observe(viewLifecycleOwner, ObserverFunctionWrapper(24, LinkCalTodoStatusObserver(binding, this@LinkCalTodoFragment)))
            tokenEvent.observe(viewLifecycleOwner, ObserverAdapter(24, LinkLaunchLambda(this@LinkCalTodoFragment, 1)))
            urlEvent.observe(viewLifecycleOwner, ObserverAdapter(24, LinkLaunchLambda(this@LinkCalTodoFragment, 0)))

            // アカウント リスト監視状態オブザーバ
            accountStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(24, LinkCalTodoStatusHandler(binding, this@LinkCalTodoFragment)))

            // プロバイダ リスト監視状態オブザーバ
            providersStatus.observe(viewLifecycleOwner, ObserverFunctionWrapper(24, LinkCalTodoStatusObserver2(binding, this@LinkCalTodoFragment)))
        }

        // Launched in the view model's scope, so the load keeps running if the view is destroyed
        // and is cancelled only when the view model is cleared; every onViewCreated starts another
        // one.
        viewModel.run {
            viewModelScope.launch { CalendarProvidersLoad(this@run) }
        }
    }

    companion object {
        const val fallbackIndex = 0
    }

    var menuItemOne: MenuItem? = null
    var menuItemTwo: MenuItem? = null
}
