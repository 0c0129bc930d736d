/*
 * Sets up the password reset form: two text fields get input filters, text watchers and
 * keyboard-hiding focus listeners, a background touch listener also hides the keyboard, and the
 * send button starts disabled. The view model comes from a lazy built with a dispatch lambda.
 * After the view exists, its submitEnabled and statusData LiveData are observed with callbacks
 * that hold the binding. The binding exists only between onCreateView and onDestroyView, so every
 * `!!` access depends on that call order. onStop hides the keyboard each time the fragment stops.
 */
package co.nordevik.mikoshi.view.fragment

import app.click.DispatchingClickListener
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import co.nordevik.mikoshi.R
import app.ui.BindingCallback
import app.ui.DispatchLambda
import app.ui.KeyboardHideFocusListener
import app.ui.ObserverFunctionWrapper
import observer.ObserverAdapter
import app.ui.ResetPasswordStatusHandler
import app.ui.ResetPasswordTextWatcher
import app.ui.KeyboardHideTouchListener
import app.ui.AlphanumericInputFilter
import app.viewmodel.ResetPasswordViewModel
import androidx.databinding.DataBindingUtil
import app.databinding.AbstractSendEmailBinding

/**
 * パスワード再設定
 */
class ResetPasswordFragment : Fragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val viewModelLazy = lazy(DispatchLambda(this, 1))

    /**
     * Casts the lazily created value on each read; the lazy body runs only on the first access.
     */
    val viewModel: ResetPasswordViewModel
        get() = viewModelLazy.value as ResetPasswordViewModel

    /**
     * Set in onCreateView and nulled in onDestroyView; the fragment can outlive its view, so
     * holding it longer would keep the old view hierarchy alive.
     */
    var binding: AbstractSendEmailBinding? = null
    /**
     * Both fields start empty and are exposed as plain public Java fields; nothing in this class
     * writes them.
     */
    @JvmField var loginId = ""
    @JvmField var contactAccount = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<AbstractSendEmailBinding>(
            inflater,
            R.layout.fragment_reset_password,
            container,
            false
        )

        val inputFilter = AlphanumericInputFilter(3)
        val shortFilter = AlphanumericInputFilter(4)
        // Each field gets a new array holding just one filter, which replaces any filters set from
        // the layout.
        binding!!.idEdit.filters = arrayOf<InputFilter>(inputFilter)
        binding!!.emailEdit.filters = arrayOf<InputFilter>(shortFilter)
        binding!!.run {
            idEdit.addTextChangedListener(
                ResetPasswordTextWatcher(
                    this@ResetPasswordFragment,
                    0
                )
            )
            idEdit.onFocusChangeListener = KeyboardHideFocusListener(18)
            emailEdit.addTextChangedListener(
                ResetPasswordTextWatcher(
                    this@ResetPasswordFragment,
                    1
                )
            )
            emailEdit.onFocusChangeListener = KeyboardHideFocusListener(19)
            // Starts disabled whatever the layout says, before any observer has run.
            sendButton.isEnabled = false
            sendButton.setOnClickListener(DispatchingClickListener(this@ResetPasswordFragment, 23))

            rootLayout.setOnTouchListener(KeyboardHideTouchListener(8))
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.run {
            viewModel.submitEnabled.observe(
                viewLifecycleOwner,
                ObserverFunctionWrapper(8, BindingCallback(this, 5))
            )
            viewModel.statusData.observe(
                viewLifecycleOwner,
                ObserverAdapter(8, ResetPasswordStatusHandler(this, this@ResetPasswordFragment))
            )
        }
    }

    override fun onStop() {
        super.onStop()
        val view = getView()
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
        val imm = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // LiveData replays its last value to new observers. Clearing statusData after removing its
        // observer keeps a recreated view from handling an old event again.
        viewModel.statusData.removeObservers(viewLifecycleOwner)
        viewModel.statusData.value = null
        binding = null
    }
}
