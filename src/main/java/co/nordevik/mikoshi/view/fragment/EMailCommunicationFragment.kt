/*
 * Builds the screen for linking an e-mail address to the provider passed in the navigation
 * arguments, then hands its behavior to helper listeners and observers. onCreateView looks up the
 * child views, builds the binding, and sets up the provider image, the allowed domain list, the
 * text watchers, the click listeners and a looping progress animation. onViewCreated then observes
 * the view model's loadState and result. onDestroyView removes those observers, clears both
 * values, stops the animation and drops the binding. The binding, validDomains and
 * progressAnimation are set only in onCreateView, so the other methods assume it completed.
 */
package co.nordevik.mikoshi.view.fragment

import android.app.Application
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.campaign.ViewClickListener
import co.nordevik.mikoshi.R
import com.bumptech.glide.Glide
import com.mbridge.msdk.video.signal.communication.CommonHelpers
import app.ui.EmailCommunicationFragmentArgs
import app.ui.EMailCommunicationStatusObserver
import app.ui.EMailCommunicationTextWatcher
import app.ui.EMailStatusHandler
import app.ui.EmailLinkageClickListener
import app.ui.KeyboardHideFocusListener
import app.ui.KeyboardHideTouchListener
import app.ui.ViewModelInitializer
import app.viewmodel.ProviderLoginViewModel
import androidx.appcompat.app.AlertDialog
import app.dispatch2.AndroidxHelpers
import analytics.AnalyticsLogger
import app.databinding.EMailCommunicationBinding

/**
 * Screen for linking an e-mail address to the selected provider
 */

class EMailCommunicationFragment : Fragment() {

    /**
     * Created on first access by invoking ViewModelInitializer and casting the result; the cast
     * throws ClassCastException if that call returns another type.
     */
    val viewModel: ProviderLoginViewModel by lazy {
        ViewModelInitializer(this, 8)() as ProviderLoginViewModel
    }
    /**
     * The delegate reads the fragment's arguments lazily, and the getter below goes through it on
     * each access, so arguments must be set before navArgs is first read or the delegate throws
     * IllegalStateException.
     */
    val navArgsDelegate = navArgs<EmailCommunicationFragmentArgs>()
    val navArgs: EmailCommunicationFragmentArgs get() = navArgsDelegate.value
    /**
     * Non-null only between onCreateView and onDestroyView; the handlers built in onCreateView
     * receive the binding object itself rather than reading this field.
     */
    var binding: EMailCommunicationBinding? = null

    @JvmField var emailVerified = false

    /**
     * Filled from the provider's domains in onCreateView; showInvalidDomainDialog throws
     * UninitializedPropertyAccessException if called before that.
     */
    lateinit var validDomains: List<String>
    /**
     * Assigned and started in onCreateView and stopped in onDestroyView, which therefore needs
     * onCreateView to have completed.
     */
    lateinit var progressAnimation: AnimationDrawable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_e_mail_communication, container, false)

        // every child view is required; the first missing one is reported by its id
        var viewId = R.id.button_email_support
        // run is inline, so return@bind only leaves this block and falls through to the throw
        // below, while the return at its end returns from onCreateView itself; viewId is updated
        // before each lookup, so if edit_text_email were absent, the exception would name that
        // resource.
        run bind@{
            val buttonEmailSupport = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
            viewId = R.id.button_next
            val buttonNext = AndroidxHelpers.findChildViewById(viewId, view) as Button? ?: return@bind
            viewId = R.id.button_send_email
            val buttonSendEmail = AndroidxHelpers.findChildViewById(viewId, view) as Button? ?: return@bind
            viewId = R.id.edit_text_email
            val editTextEmail = AndroidxHelpers.findChildViewById(viewId, view) as EditText? ?: return@bind
            viewId = R.id.edit_text_verification_code
            val editTextVerificationCode = AndroidxHelpers.findChildViewById(viewId, view) as EditText? ?: return@bind
            viewId = R.id.flipMikoshiProgress
            val flipMikoshiProgress = AndroidxHelpers.findChildViewById(viewId, view) as ImageView? ?: return@bind
            viewId = R.id.image_view_provider
            val imageViewProvider = AndroidxHelpers.findChildViewById(viewId, view) as ImageView? ?: return@bind
            viewId = R.id.overall
            val overall = AndroidxHelpers.findChildViewById(viewId, view) as LinearLayout? ?: return@bind
            viewId = R.id.progress
            val progress = AndroidxHelpers.findChildViewById(viewId, view) as FrameLayout? ?: return@bind
            viewId = R.id.progressArrow
            // Lookups whose result is discarded only check that the view exists; they are not
            // passed to the binding.
            AndroidxHelpers.findChildViewById(viewId, view) as ImageView? ?: return@bind
            viewId = R.id.progressGoalFlag
            AndroidxHelpers.findChildViewById(viewId, view) as ImageView? ?: return@bind
            viewId = R.id.progressbar
            AndroidxHelpers.findChildViewById(viewId, view) as ImageView? ?: return@bind
            viewId = R.id.step
            AndroidxHelpers.findChildViewById(viewId, view) as ConstraintLayout? ?: return@bind
            viewId = R.id.step2
            AndroidxHelpers.findChildViewById(viewId, view) as ConstraintLayout? ?: return@bind
            viewId = R.id.stepDivider
            val stepDivider = AndroidxHelpers.findChildViewById(viewId, view) ?: return@bind
            viewId = R.id.stepLabel
            AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
            viewId = R.id.stepLabel1
            AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
            viewId = R.id.stepLabel2
            AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
            viewId = R.id.stepLabel3
            AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
            viewId = R.id.text_view_desc_docomo
            val textViewDescDocomo = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
            viewId = R.id.text_view_desc_docomo_caution
            val textViewDescDocomoCaution = AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
            viewId = R.id.text_view_desc_verification
            AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
            viewId = R.id.text_view_provider
            AndroidxHelpers.findChildViewById(viewId, view) as TextView? ?: return@bind
            viewId = R.id.view_separator
            val viewSeparator = AndroidxHelpers.findChildViewById(viewId, view) ?: return@bind

            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            val viewBinding = EMailCommunicationBinding(
                view as ConstraintLayout, buttonEmailSupport, buttonNext, buttonSendEmail, editTextEmail,
                editTextVerificationCode, flipMikoshiProgress, imageViewProvider, overall, progress,
                stepDivider, textViewDescDocomo, textViewDescDocomoCaution, viewSeparator
            )
            binding = viewBinding

            // The provider supplies the key, image URL and domain list used below, and is also
            // passed to the click listeners.
            val provider = navArgs.provider
            with(provider) {
                // Only the provider with this key shows the two extra description texts; for any
                // other key they keep the visibility the layout gives them.
                if (key == "docomo") {
                    textViewDescDocomo.isVisible = true
                    textViewDescDocomoCaution.isVisible = true
                }

                with(imageViewProvider) {
                    val url = image_url
                    // Glide is bound to the image view's context and loads the provider image from
                    // its URL into that view.
                    Glide.with(context).run {
                        load(url).into(this@with)
                    }
                }

                // Stored for showInvalidDomainDialog, which lists these entries to the user.
                domains.let { list ->
                    validDomains = list }

                with(editTextEmail) {
                    // Both input fields use the same watcher type, built with the binding and this
                    // fragment and told apart by the last argument.
                    addTextChangedListener(EMailCommunicationTextWatcher(viewBinding, this@EMailCommunicationFragment, 0))
                    onFocusChangeListener =
                        KeyboardHideFocusListener(11)
                }

                with(buttonSendEmail) {
                    // Send and Next share EmailLinkageClickListener, told apart by the last
                    // argument, and both receive the provider.
                    setOnClickListener(EmailLinkageClickListener(viewBinding, this@EMailCommunicationFragment, provider, 0))
                }

                with(editTextVerificationCode) {
                    addTextChangedListener(EMailCommunicationTextWatcher(viewBinding, this@EMailCommunicationFragment, 1))
                    onFocusChangeListener = KeyboardHideFocusListener(12)
                }

                with(buttonEmailSupport) {
                    setOnClickListener(ViewClickListener(8, this@EMailCommunicationFragment, provider))
                }

                with(buttonNext) {
                    setOnClickListener(EmailLinkageClickListener(viewBinding, this@EMailCommunicationFragment, provider, 1))
                }
            }

            // Touches on the outer layout go to KeyboardHideTouchListener, alongside the focus
            // listeners set on both input fields.
            overall.setOnTouchListener(KeyboardHideTouchListener(3))

            // progress
            flipMikoshiProgress.run {
                // The drawable set here must be an AnimationDrawable, or the cast below throws
                // ClassCastException.
                setBackgroundResource(R.drawable.flip_progress_step2_list)
                background.let { background ->
                    progressAnimation = background as AnimationDrawable }
                progressAnimation.start()
            }

            // Non-local return out of onCreateView, reached only when every lookup succeeded.
            return binding!!.root
        }

        // Reached only through return@bind; getResourceName turns the missing id into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // LiveData hands its last value to each new observer, so both values are cleared here;
        // when the view is recreated, the new observers receive null, which the ?.let in
        // onViewCreated skips, instead of handling the old state again.
        with(viewModel) {
            loadState.run {
                removeObservers(viewLifecycleOwner)
                value = null }
            result.run {
                removeObservers(viewLifecycleOwner)
                value = null }
        }

        progressAnimation.stop()
        // Dropping the binding releases the destroyed view hierarchy; it stays null until the next
        // onCreateView.
        binding = null
    }

    /**
     * Runs on every start, so returning to this screen logs current_screen again, tagged with the
     * provider's name.
     */
    override fun onStart() {
        super.onStart()

        val providerName = navArgs.provider.name
        val viewName = "EMailCommunicationFragment"

        val params = mapOf(
            Pair("name", "email_linkage"),
            Pair("class", viewName),
            Pair("provider", providerName)
        )
        // The Application comes from the view model, so logging uses the application context
        // rather than the fragment's.
        AnalyticsLogger.logEvent(viewModel.getApplication<Application>(), "current_screen", params)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws NullPointerException if onCreateView did not set the binding; it is captured once
        // and passed to both handlers.
        val viewBinding = binding!!

        // Both observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed; null values, as set in onDestroyView, are ignored.
        viewModel.loadState.observe(viewLifecycleOwner) { it?.let(EMailCommunicationStatusObserver(viewBinding, this)) }

        viewModel.result.observe(viewLifecycleOwner) { it?.let(EMailStatusHandler(viewBinding, this)) }

    }

    fun showInvalidDomainDialog() {
        // Joins the domains with an @ prefix and a comma between entries, e.g. [a.jp, b.jp] gives
        // "@a.jp, @b.jp"; an empty list gives an empty string, because the transform, and with it
        // last(), is never called.
        val allowedDomains = validDomains.run {
            joinToString("") { domain ->
                "@$domain${if (domain==last()) "" else ", "}"
            }
        }
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.email_communication_invalid_domain))
        builder.setMessage(getString(R.string.email_communication_invalid_domain_msg, allowedDomains))
        CommonHelpers.attachCallback(26, builder, "OK")
        // Not cancelable, so a back press or a touch outside the dialog does not dismiss it.
        builder.setCancelable(false)
        builder.show()
    }
}
