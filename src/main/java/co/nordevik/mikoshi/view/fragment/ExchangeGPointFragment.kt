/*
 * Inflates the exchange screen, attaches a GPointStoreClickListener to five views, and passes each
 * non-null value of the view model's statusLiveData to an ExchangeGPointStatusHandler. The view
 * model comes from ViewModelProvider(this), so it lives as long as the fragment rather than the
 * view, and its status value can outlast a destroyed view.
 */
package co.nordevik.mikoshi.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.ExchangeBaseBinding
import app.ui.ExchangeGPointStatusHandler
import app.ui.GPointStoreClickListener
import app.viewmodel.MailAccountViewModel

/**
 *Gポイント交換画面
 */
class ExchangeGPointFragment : Fragment() {
    /**
     *本クラスのViewModel
     */
    val viewModel by lazy { ViewModelProvider(this)[MailAccountViewModel::class.java] }
    /**
     *レイアウトXMLの属性とViewBinding属性の結び付け
     */
    var binding : ExchangeBaseBinding? = null

    // フラグメントのUIを初期化する
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ExchangeBaseBinding.inflate(inflater, container, false);
        binding!!.run {
            // All five listeners are the same class; each gets this fragment and a different
            // integer, passed as given.
            availableListText.setOnClickListener(GPointStoreClickListener(this@ExchangeGPointFragment, 0))
            environmentText.setOnClickListener(GPointStoreClickListener(this@ExchangeGPointFragment, 1))
            gpointRegistrationText.setOnClickListener(GPointStoreClickListener(this@ExchangeGPointFragment, 2))
            inquiryText.setOnClickListener(GPointStoreClickListener(this@ExchangeGPointFragment, 3))
            exchangeButton.setOnClickListener(GPointStoreClickListener(this@ExchangeGPointFragment, 4))
        }
        return binding!!.root
    }

    // Viewオブジェクトを解放する
    override fun onDestroyView() {
        // LiveData replays its current value to every new observer, so the status is cleared here;
        // otherwise a recreated view would handle the last status again.
        super.onDestroyView()
        viewModel.run {
            statusLiveData.removeObservers(viewLifecycleOwner)
            statusLiveData.value = null
        }

        binding = null
    }

    // Viewオブジェクトが構築された後に呼び出される
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The null written in onDestroyView is skipped by the it?.let guard.
        viewModel.statusLiveData.observe(viewLifecycleOwner) { it?.let(ExchangeGPointStatusHandler(this)) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
