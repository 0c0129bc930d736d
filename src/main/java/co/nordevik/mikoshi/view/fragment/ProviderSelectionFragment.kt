/*
 * Shows the six mail-provider buttons, starts a step progress animation and launches a fetch whose
 * result lands in the view model's status LiveData. A tap is mapped to an AuthProvider and checked
 * against the current status. On success, the matching entry in the fetched list is used to
 * navigate to the e-mail screen, and two analytics events are logged. On an HTTP 401 error, an
 * error dialog is shown. Observers live on the view lifecycle, and onDestroyView clears status so
 * a recreated view never acts on an old result.
 */
package co.nordevik.mikoshi.view.fragment

import analytics.AnalyticsLogger
import android.app.Application
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import co.nordevik.mikoshi.R
import co.nordevik.mikoshi.model.data.CalendarProviders
import co.nordevik.mikoshi.model.data.MasterProviders
import co.nordevik.mikoshi.model.data.Provider
import co.nordevik.mikoshi.model.data.Providers
import co.nordevik.mikoshi.model.data.Status
import co.nordevik.mikoshi.view.MainActivity
import databinding.ProviderSelectionBinding
import java.net.HttpURLConnection
import kotlinx.coroutines.launch
import app.ui.PolicyLinkClickListener
import app.ui.ProviderSelectionCallback
import app.ui.ProviderSelectionToEMailDirections
import app.ui.ProviderStatusObserver
import app.viewmodel.FetchMasterProviders
import app.viewmodel.MallSettingsViewModel

/**
 *
 * ProviderSelectionFragment
 * プロバイダ選択画面
 * Google,ヤフー,iCloud,docomo,Outlook,Y!mobile
 *
 * プロバイダをタップすると選択されたプロバイダで次の画面へ遷移する
 *
 */
class ProviderSelectionFragment : Fragment(), View.OnClickListener {
    companion object {
        const val UNSET_CODE = 0
    }

    /**
     * Scoped to the fragment rather than its view, so status outlives view recreation; this is why
     * onDestroyView resets it.
     */
    val viewModel by lazy { ViewModelProvider(this)[MallSettingsViewModel::class.java] }
    private var _binding: ProviderSelectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    val binding get() = _binding!!
    /**
     * Assigned in onCreateView; onDestroyView stops it and depends on that assignment having
     * happened.
     */
    private lateinit var progressAnimation: AnimationDrawable

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = ProviderSelectionBinding.inflate(inflater, container, false)

        // リスナ登録
        binding.providerGoogle.setOnClickListener(this)
        // All six buttons share this fragment's onClick, which tells them apart by comparing view
        // identity against the binding.
        binding.providerYahoo.setOnClickListener(this)
        binding.providerOutlook.setOnClickListener(this)
        binding.providerIcloud.setOnClickListener(this)
        binding.providerDocomo.setOnClickListener(this)
        binding.providerYmobile.setOnClickListener(this)

        // Both links use the same listener type and differ only by the index 0 or 1.
        binding.textViewTerm.setOnClickListener(PolicyLinkClickListener(this, 0))
        binding.textViewPrivacyPolicy.setOnClickListener(PolicyLinkClickListener(this, 1))

        binding.flipMikoshiProgress.setBackgroundResource(R.drawable.flip_progress_step2_list)
        // The cast only succeeds if the resource is an animation list; any other drawable throws a
        // ClassCastException here.
        progressAnimation = binding.flipMikoshiProgress.background as AnimationDrawable
        progressAnimation.start()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are removed before status is nulled, so the reset below reaches no observer.
        viewModel.status.removeObservers(viewLifecycleOwner)
        viewModel.resetSignal.removeObservers(viewLifecycleOwner)
        // With status null, onClick matches neither branch until a fresh fetch posts a result.
        viewModel.status.value = null
        progressAnimation.stop()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the background logs the screen again.
        AnalyticsLogger.logEvent(
            viewModel.getApplication<Application>(),
            "current_screen",
            mapOf("name" to "provider_selection", "class" to "ProviderSelectionFragment")
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // プロバイダ一覧の取得
        viewModel.viewModelScope.launch { FetchMasterProviders(viewModel)() }
        // The cast is unchecked and lets one generic Status observer be attached.
        @Suppress("UNCHECKED_CAST")
        (viewModel.status as LiveData<Status<*>>).observe(viewLifecycleOwner, Observer(ProviderStatusObserver(this)))
        // Tied to viewLifecycleOwner, so the back callback is dropped with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = ProviderSelectionCallback(this, 0))

        viewModel.resetSignal.observe(viewLifecycleOwner, Observer(ProviderSelectionCallback(this, 1)))
    }


    /**
     * 各プロバイダをクリック(タップ、押下)した際に発火します。<br></br>
     * 押されたプロバイダによって処理を分岐
     *
     * @param view 押されたプロバイダのView
     */
    override fun onClick(view: View) {
        //どのProduct選択されたかの判定
        val provider =
            if (view == binding.providerGoogle) Provider.AuthProvider.GoogleIMAP
            else if (view == binding.providerYahoo) Provider.AuthProvider.Yahoo
            else if (view == binding.providerOutlook) Provider.AuthProvider.Outlook
            else if (view == binding.providerIcloud) Provider.AuthProvider.iCloud
            else if (view == binding.providerDocomo) Provider.AuthProvider.docomo
            else if (view == binding.providerYmobile) Provider.AuthProvider.Ymobile
            else Provider.AuthProvider.UnKnown

        // A tap is ignored while status is null, for example before the fetch finishes or after a
        // reset.
        when (val status = viewModel.status.value) {
            is Status.Success<*> -> {
                val success = status
                // The data is assumed to be Providers. The when has no else branch, so it compiles
                // only because these two types cover every case.
                val providerList = (success.data as Providers).let {
                    when (it) {
                        is MasterProviders -> {
                            (it.providers)
                        }
                        is CalendarProviders -> {
                            (it.calendar_providers)
                        }
                    }
                }
                // Lookup is by key. UnKnown, or a key missing from the fetched list, gives null,
                // and then neither navigation nor analytics happens.
                val currentProvider = providerList.firstOrNull { it.key == provider.key }
                currentProvider?.let {
                    // Taps arriving below STARTED skip navigation, but both analytics events are
                    // still sent.
                    if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        if (activity is MainActivity) {
                            val action = ProviderSelectionToEMailDirections(it)
                            try {
                                // Navigation throws IllegalArgumentException when the action is
                                // unknown from the current destination, such as a second tap after
                                // leaving; that case is caught and printed.
                                findNavController().navigate(action)
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    val resName = it.name

                    // タップイベントの送信
                    AnalyticsLogger.logEvent(
                        viewModel.getApplication<Application>(),
                        "click", mapOf(
                            "action_name" to "select_provider",
                            "current_view" to "provider_selection",
                            "provider" to resName
                        )
                    )

                    // プロバイダ選択イベントの送信
                    AnalyticsLogger.logEvent(
                        viewModel.getApplication<Application>(),
                        "select_provider",
                        mapOf("current_view" to "provider_selection", "provider" to resName)
                    )
                }
            }
            is Status.Error -> {
                val error = status
                // Only 401 produces a dialog; other error codes leave the tap without effect.
                when (error.errorCode) {
                    HttpURLConnection.HTTP_UNAUTHORIZED -> {
                        (activity as? MainActivity)?.showErrorDialog(status.message)
                    }
                }

            }
        }
    }
}
