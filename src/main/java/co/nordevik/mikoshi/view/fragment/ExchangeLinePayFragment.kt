/*
 * Collects two inputs and enables the exchange button only when the first is exactly 11 characters
 * and the second exactly 4. Each field gets a FieldTextWatcher built with the binding, this
 * fragment and an integer, and updateSubmitButton sets the button state from the two strings it is
 * given. lpNumber and phoneNumber start empty. Non-null status values from the fragment-scoped
 * CampaignViewModel go to ExchangeLinePayStateObserver while a view exists, and both the observer
 * and the value are dropped when the view is destroyed.
 */
package co.nordevik.mikoshi.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.databinding.SupportMovingBaseBinding
import app.ui.AlphanumericInputFilter
import app.ui.ExchangeLinePayClickListener
import app.ui.ExchangeLinePayStateObserver
import app.ui.FieldTextWatcher
import app.ui.KeyboardHideFocusListener
import app.ui.KeyboardHideTouchListener
import app.viewmodel.CampaignViewModel
import co.nordevik.mikoshi.R

/**
 *LINE Payへのポイント交換画面
 */
class ExchangeLinePayFragment : Fragment() {
    /**
     * 当クラスのViewModel
     */
    val viewModel by lazy { ViewModelProvider(this)[CampaignViewModel::class.java] }
    /**
     *レイアウトXMLの属性とViewBinding属性の結び付け
     */
    var binding : SupportMovingBaseBinding? = null
    /**
     *LINE Payの会員番号を格納する
     */
    var lpNumber = ""
    /**
     *電話番号の下4桁を格納する
     */
    var phoneNumber = ""

    // フラグメントのUIを初期化する
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_exchange_line_pay, container, false)
        binding!!.run {
            // Both link texts and the button use ExchangeLinePayClickListener and differ only by
            // the integer argument.
            supportMovingText.setOnClickListener(ExchangeLinePayClickListener(this@ExchangeLinePayFragment, 0))
            lineAppMovingText.setOnClickListener(ExchangeLinePayClickListener(this@ExchangeLinePayFragment, 1))
            // A single filter instance is shared by both fields. The LengthFilter after it caps
            // each field at the length updateSubmitButton requires, so the button can turn on only
            // when a field is full.
            val allowedCharsFilter = AlphanumericInputFilter(1)
            lpNumberEdit.run {
                filters = arrayOf(allowedCharsFilter, InputFilter.LengthFilter(11))
                addTextChangedListener(FieldTextWatcher(binding!!, this@ExchangeLinePayFragment, 0))
                onFocusChangeListener = KeyboardHideFocusListener(13)
            }
            phoneEdit.run {
                filters = arrayOf(allowedCharsFilter, InputFilter.LengthFilter(4))
                addTextChangedListener(FieldTextWatcher(binding!!, this@ExchangeLinePayFragment, 1))
                onFocusChangeListener = KeyboardHideFocusListener(14)
            }
            exchangeButton.run {
                // Starts disabled because both fields are empty at creation; updateSubmitButton
                // sets it from the input lengths.
                isEnabled = false
                setOnClickListener(ExchangeLinePayClickListener(this@ExchangeLinePayFragment, 2))
            }
            overallLayout.setOnTouchListener(KeyboardHideTouchListener(4))
        }
        return binding!!.root
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * LINE Payの会員番号（11桁）および電話番号の下4桁が入力されているかを判定し、交換ボタンの有効状態を切り替える
         */
        fun updateSubmitButton( fragment: ExchangeLinePayFragment, inputLpNumber: String, inputPhoneNumber: String ) {
            // Exact equality is required. For example, lengths 11 and 4 enable the button, while
            // 10 and 4 or 11 and 3 disable it. Call this only while the view exists, because
            // binding is null after onDestroyView and the !! would throw.
            fragment.binding!!.run { exchangeButton.isEnabled = inputLpNumber.length == 11 && inputPhoneNumber.length == 4 }
        }
    }

    // Viewオブジェクトを解放する
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.run {
            statusLive.removeObservers(viewLifecycleOwner)
            // The value is cleared so that a recreated view does not get the last status replayed.
            // The observer in onViewCreated ignores this null.
            statusLive.value = null
        }

        binding = null
    }

    // Viewオブジェクトが構築された後に呼び出される
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.statusLive.observe(viewLifecycleOwner) { it?.let(ExchangeLinePayStateObserver(this)) }
    }
}
