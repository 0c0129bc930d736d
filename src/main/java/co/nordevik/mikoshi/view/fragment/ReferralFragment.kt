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
import app.campaign.OrderClickListener
import app.click.DispatchingClickListener
import app.databinding.OrderReportBinding
import kotlin.jvm.internal.i0_2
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

        fun View.setOnSingleClickListener(action: () -> Unit) {
            var listenerActionInvoker: View.OnClickListener?
            val clickRef = i0_2()
            // Each call creates a new i0_2, so every view gets its own listener state.
            listenerActionInvoker = OrderClickListener(clickRef, action)
            setOnClickListener(listenerActionInvoker)
        }
    }

    private val viewModel by lazy { ViewModelProvider(this)[AccountViewModel::class.java] }
    private var binding: OrderReportBinding? = null
    private var count: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = OrderReportBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so !! cannot fail here.
        return binding!!.let {
            // Callbackの登録
            it.textCopyCode.setOnSingleClickListener(MultiActionLambda(9, this, it))
            it.share1.setOnSingleClickListener(ReferralFragmentAction(this, 0))
            it.share2.setOnSingleClickListener(ReferralFragmentAction(this, 1))
            it.share3.setOnSingleClickListener(ReferralFragmentAction(this, 2))
            // This uses a plain listener, not the single-click wrapper used above.
            it.textAppReview.setOnClickListener(DispatchingClickListener(this, 21))

            // This is launched before the observers exist. observe in onViewCreated still delivers
            // the latest stored value, so an early result is not lost.
            viewModel.viewModelScope.launch(block = ReferralInfoLoader(viewModel, null))
            it.root
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        viewModel.suggestionObservable.removeObservers(viewLifecycleOwner)
        viewModel.referralObservable.removeObservers(viewLifecycleOwner)
        viewModel.suggestionObservable.value = null
        // Observers are removed first, so these nulls are not delivered, and the next view starts
        // from an empty state.
        viewModel.referralObservable.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.suggestionObservable.observe(viewLifecycleOwner, Observer(ReferralStateObserver(this)))
        viewModel.referralObservable.observe(viewLifecycleOwner, Observer(ReferralStatusObserver(this)))
    }

}
