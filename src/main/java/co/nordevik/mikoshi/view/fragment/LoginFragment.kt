/*
 * Builds the login screen by hand: onCreateView inflates the layout, looks up each required child
 * view in turn, and wraps them in a LoginBinding, throwing with the resource name of the first
 * missing view. It then attaches input filters, text watchers, and focus and touch listeners, with
 * the login button disabled and the progress overlay hidden. onViewCreated observes the view
 * model's load state and result for the view's lifetime. onDestroyView removes the result
 * observers and clears the value so the next view's observer gets null rather than the old result.
 * onStart logs a screen event and onStop hides the soft keyboard.
 */
package co.nordevik.mikoshi.view.fragment

import analytics.AnalyticsLogger
import android.app.Application
import android.content.Context
import android.text.InputFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.campaign.ViewClickListener
import app.click.DispatchingClickListener
import co.nordevik.mikoshi.R
import com.google.android.material.textfield.TextInputEditText
import app.databinding.LoginBinding
import androidx.viewbinding.ViewBindings
import app.ui.FragmentStateObserver
import app.ui.KeyboardHideFocusListener
import app.ui.AlphanumericInputFilter
import app.ui.LoginStatusHandler
import app.ui.LoginTextWatcher
import app.ui.KeyboardHideTouchListener
import app.ui.ViewModelInitializer
import app.viewmodel.MainViewModel2

class LoginFragment : Fragment() {

    /**
     * Resolved on first use and cast to MainViewModel2; a result of any other type throws
     * ClassCastException.
     */
    val viewModel: MainViewModel2 by lazy { ViewModelInitializer(this, 21)() as MainViewModel2 }

    var loginId = ""
    var loginPassword = ""

    /**
     * Non-null only from onCreateView until onDestroyView; the !! accesses throw outside that
     * span.
     */
    var binding: LoginBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.button_dologin
        // Each lookup sits inside the previous one's null check, and missingId is advanced just
        // before it, so leaving the nest reports the first view not found; e.g. if passEditText is
        // absent, missingId still holds R.id.passEditText when the throw is reached.
        val buttonDologin = ViewBindings.findChildViewById<View>(view, R.id.button_dologin) as Button?
        if (buttonDologin != null) {
            missingId = R.id.idEditText
            val idEditText = ViewBindings.findChildViewById<View>(view, R.id.idEditText) as TextInputEditText?
            if (idEditText != null) {
                // The inflated root is cast to ConstraintLayout, so a layout with another root
                // type throws ClassCastException here instead of reporting a missing id.
                val rootLayout = view as ConstraintLayout
                missingId = R.id.passEditText
                val passEditText = ViewBindings.findChildViewById<View>(view, R.id.passEditText) as TextInputEditText?
                if (passEditText != null) {
                    missingId = R.id.progress
                    val progress = ViewBindings.findChildViewById<View>(view, R.id.progress) as FrameLayout?
                    if (progress != null) {
                        missingId = R.id.text_view_desc_keep
                        val textViewDescKeep = ViewBindings.findChildViewById<View>(view, R.id.text_view_desc_keep) as TextView?
                        if (textViewDescKeep != null) {
                            missingId = R.id.text_view_password_reminder
                            val textViewPasswordReminder =
                                ViewBindings.findChildViewById<View>(view, R.id.text_view_password_reminder) as TextView?
                            if (textViewPasswordReminder != null) {
                                missingId = R.id.view_container
                                val viewContainer = ViewBindings.findChildViewById<View>(view, R.id.view_container) as LinearLayout?
                                if (viewContainer != null) {
                                    // rootLayout is passed twice, filling both the root argument
                                    // and a second ConstraintLayout argument of the binding.
                                    binding = LoginBinding(
                                        rootLayout,
                                        buttonDologin,
                                        idEditText,
                                        rootLayout,
                                        passEditText,
                                        progress,
                                        textViewDescKeep,
                                        textViewPasswordReminder,
                                        viewContainer
                                    )

                                    // Inside apply, the names refer to the same view objects that
                                    // were just placed in the binding.
                                    binding?.apply {
                                        // The id field gets AlphanumericInputFilter plus a
                                        // 15-character cap, while the password field only gets a
                                        // 50-character cap; the filters run in array order on each
                                        // edit.
                                        idEditText.filters = arrayOf(AlphanumericInputFilter(2), InputFilter.LengthFilter(15))
                                        passEditText.filters = arrayOf(InputFilter.LengthFilter(50))

                                        // プログレス設定
                                        progress.visibility = View.GONE

                                        // The two watchers both receive this fragment and differ
                                        // only in their second argument, one per field.
                                        idEditText.addTextChangedListener(LoginTextWatcher(this@LoginFragment, 0))
                                        idEditText.onFocusChangeListener = KeyboardHideFocusListener(15)
                                        passEditText.addTextChangedListener(LoginTextWatcher(this@LoginFragment, 1))
                                        passEditText.onFocusChangeListener = KeyboardHideFocusListener(16)
                                        textViewPasswordReminder.setOnClickListener(
                                            DispatchingClickListener(this@LoginFragment, 15)
                                        )
                                        // Nothing in this method enables the button again, so it
                                        // stays disabled until other code reached through the
                                        // fragment or binding changes it.
                                        buttonDologin.isEnabled = false
                                        // Gets the binding, which is the apply receiver, and the
                                        // fragment.
                                        buttonDologin.setOnClickListener(ViewClickListener(11, this, this@LoginFragment))
                                        rootLayout.setOnTouchListener(KeyboardHideTouchListener(6))
                                    }
                                    // binding was assigned just above, so the !! holds here.
                                    return binding!!.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the id into its
        // package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are removed before the value is set to null, so the null never reaches this
        // view's observer, and a later view's observer receives null, which it skips, instead of
        // the previous result.
        viewModel.apply {
            result.removeObservers(viewLifecycleOwner)
            result.value = null
        }
        // Cleared after super, so later binding!! accesses throw until onCreateView runs again.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen from the background logs the screen
        // event again.
        AnalyticsLogger.logEvent(
            viewModel.getApplication<Application>(),
            "current_screen", mapOf(
                "name" to "login",
                "class" to "LoginFragment"
            )
        )
    }

    override fun onStop() {
        super.onStop()
        val view = view
        // Uses the view's window token; HIDE_NOT_ALWAYS leaves open a keyboard that was shown with
        // SHOW_FORCED.
        val imm = view?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.also {
            // Both observers are tied to viewLifecycleOwner, so they stop when the view is
            // destroyed and a new pair is added for each new view.
            it.loadState.observe(viewLifecycleOwner, FragmentStateObserver(this, 1))
            // Null values, including the one set in onDestroyView, are skipped, and any other
            // result is passed to LoginStatusHandler.
            it.result.observe(viewLifecycleOwner) { it?.let(LoginStatusHandler(this)) }
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
