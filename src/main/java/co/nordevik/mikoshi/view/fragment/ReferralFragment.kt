/*
 * Shows the referral reward screen. The copy button and the three share buttons go through a
 * one-second tap debounce, and loading of referral info starts on the view model scope. Two
 * LiveData values, accountState and accountResult, are observed on the view lifecycle.
 * onDestroyView unobserves both and clears them to null.
 */
package co.nordevik.mikoshi.view.fragment

import app.ui.actions.MultiActionLambda
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import android.os.SystemClock
import app.click.DispatchingClickListener
import app.databinding.OrderReportBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.ui.ReferralFragmentAction
import app.ui.ReferralStateObserver
import app.ui.ReferralStatusObserver
import app.viewmodel.AccountViewModel
import app.viewmodel.ReferralInfoLoader

/**
 * 紹介キャンペーン
 * 紹介報酬画面の表示
 */
class ReferralFragment : Fragment() {
    companion object {
        const val UNSET_CODE = 0

        fun View.setOnSingleClickListener(action: () -> Any?) {
            var listenerActionInvoker: View.OnClickListener?
            val clickRef = Ref.LongRef()
            // Each call creates a new LongRef, so every view gets its own listener state: the time
            // of its last accepted click. A second tap within a second is ignored.
            listenerActionInvoker = View.OnClickListener {
                val now = SystemClock.elapsedRealtime()
                // Example: taps at 5000 ms and 5600 ms run the action once, since 600 is below
                // 1000. A tap at 6100 runs, because the gap is measured from the last accepted tap
                // at 5000.
                if (now - clickRef.element >= 1000L) {
                    clickRef.element = now
                    action()
                }
            }
            setOnClickListener(listenerActionInvoker)
        }
    }

    val viewModel by lazy { ViewModelProvider(this)[AccountViewModel::class.java] }
    /**
     * Nullable because onDestroyView sets it to null; it is non-null only while a view exists.
     */
    var binding: OrderReportBinding? = null
    var count: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = OrderReportBinding.inflateReferral(inflater, container, false)
        return binding!!.let {
            // Callbackの登録
            it.textCopyCode.setOnSingleClickListener(MultiActionLambda(9, this, it))
            it.share1.setOnSingleClickListener(ReferralFragmentAction(this, 0))
            it.share2.setOnSingleClickListener(ReferralFragmentAction(this, 1))
            it.share3.setOnSingleClickListener(ReferralFragmentAction(this, 2))
            // The review link uses a plain listener, so it is not debounced like the buttons
            // above.
            it.textAppReview.setOnClickListener(DispatchingClickListener(this, 21))

            // Started from onCreateView, so every view recreation loads the referral info again.
            viewModel.viewModelScope.launch { ReferralInfoLoader(viewModel)() }
            it.root
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        viewModel.accountState.removeObservers(viewLifecycleOwner)
        viewModel.accountResult.removeObservers(viewLifecycleOwner)
        // Cleared after the observers are gone, so the next view starts from empty values rather
        // than the old results.
        viewModel.accountState.value = null
        viewModel.accountResult.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.accountState.observe(viewLifecycleOwner, Observer(ReferralStateObserver(this)))
        viewModel.accountResult.observe(viewLifecycleOwner, Observer(ReferralStatusObserver(this)))
    }

}
