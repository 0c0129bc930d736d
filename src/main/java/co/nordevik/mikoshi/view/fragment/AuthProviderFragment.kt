package co.nordevik.mikoshi.view.fragment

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
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.click.DispatchingClickListener
import app.databinding.AuthProviderBinding
import app.ui.AuthProviderFragmentArgs
import app.ui.AuthProviderStateObserver
import app.ui.AuthProviderStatusObserver
import app.ui.KeyboardHideFocusListener
import app.ui.ViewModelInitializer
import app.viewmodel.ProviderViewModel
import app.viewmodel.SavePassCodes
import app.viewmodel.passcodeAuthCoroutine
import co.nordevik.mikoshi.R
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch

/**
 * Sign-in to one provider (destination auth_provider, argument "provider", reached from
 * SelectProvider): the typed address gets a passcode by mail, and the address with that passcode
 * gives the next sign-in step (OAuth in a Custom Tab, the web view with a token, or the Gmail
 * app-password screen).
 */
class AuthProviderFragment : Fragment() {

    /**
     * The navigation arguments; ViewModelInitializer kind 1 reads `viewModel.value.provider` from
     * here to build the ProviderViewModel.
     */
    val viewModel = navArgs<AuthProviderFragmentArgs>()
    val providerViewModel: ProviderViewModel by lazy {
        ViewModelInitializer(this, 1)() as ProviderViewModel
    }
    var binding: AuthProviderBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_auth_provider, container, false)

        // every child view is required; the first missing one is reported by its id
        var viewId = R.id.button_email_support
        run bind@{
            val buttonEmailSupport = ViewBindings.findChildViewById<View>(view, viewId) as TextView? ?: return@bind
            viewId = R.id.button_next
            val buttonNext = ViewBindings.findChildViewById<View>(view, viewId) as Button? ?: return@bind
            viewId = R.id.button_send_email
            val buttonSendEmail = ViewBindings.findChildViewById<View>(view, viewId) as Button? ?: return@bind
            viewId = R.id.edit_text_email
            val editTextEmail = ViewBindings.findChildViewById<View>(view, viewId) as EditText? ?: return@bind
            viewId = R.id.edit_text_verification_code
            val editTextVerificationCode = ViewBindings.findChildViewById<View>(view, viewId) as EditText? ?: return@bind
            viewId = R.id.image_view_provider
            val imageViewProvider = ViewBindings.findChildViewById<View>(view, viewId) as ImageView? ?: return@bind
            viewId = R.id.overall
            val overall = ViewBindings.findChildViewById<View>(view, viewId) as LinearLayout? ?: return@bind
            viewId = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<View>(view, viewId) as FrameLayout? ?: return@bind
            viewId = R.id.text_view_provider
            val textViewProvider = ViewBindings.findChildViewById<View>(view, viewId) as TextView? ?: return@bind

            val viewBinding = AuthProviderBinding(
                view as ConstraintLayout, buttonEmailSupport, buttonNext, buttonSendEmail, editTextEmail,
                editTextVerificationCode, imageViewProvider, overall, progressBar, textViewProvider
            )
            binding = viewBinding

            val provider = viewModel.value.provider
            textViewProvider.text = provider.name
            Glide.with(imageViewProvider.context).load(provider.image_url).into(imageViewProvider)

            editTextEmail.onFocusChangeListener = KeyboardHideFocusListener(4)
            editTextVerificationCode.onFocusChangeListener = KeyboardHideFocusListener(5)

            // the typed address gets a passcode by mail (providersState)
            buttonSendEmail.setOnClickListener {
                val vm = providerViewModel
                val email = editTextEmail.text.toString()
                vm.viewModelScope.launch { SavePassCodes(vm, email).run() }
            }

            // address and passcode give the next sign-in step (loadState)
            buttonNext.setOnClickListener {
                val vm = providerViewModel
                val email = editTextEmail.text.toString()
                val passcode = editTextVerificationCode.text.toString()
                val redirectUrl = getString(R.string.app_url_auth_mail)
                vm.viewModelScope.launch { vm.passcodeAuthCoroutine(email, passcode, redirectUrl) }
            }

            // the mail did not arrive: the support page in the web view
            buttonEmailSupport.setOnClickListener(DispatchingClickListener(this, 4))

            return binding!!.root
        }

        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewBinding = binding!!
        providerViewModel.providersState.observe(viewLifecycleOwner) { status ->
            if (status != null) AuthProviderStateObserver(viewBinding, this)(status)
        }
        providerViewModel.loadState.observe(viewLifecycleOwner) { status ->
            if (status != null) AuthProviderStatusObserver(viewBinding, this)(status)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // a result already handled is not replayed when the view comes back
        with(providerViewModel) {
            loadState.value = null
            providersState.value = null
        }
        binding = null
    }
}
