package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.databinding.EMailCommunicationBinding;
import co.nordevik.mikoshi.view.fragment.EMailCommunicationFragment;
import kotlin.text.StringsKt;

/**
 * Type 0 watches the address text; any other type watches the verification code field. The next
 * button needs a non-blank address, a verified email and a code of exactly 6 characters.
 */
public final class EMailCommunicationTextWatcher implements TextWatcher {
    public final int type;
    public final EMailCommunicationBinding binding;
    public final EMailCommunicationFragment fragment;

    public EMailCommunicationTextWatcher(EMailCommunicationBinding binding, EMailCommunicationFragment fragment, int type) {
        this.type = type;
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (type) {
            case 0: {
                // The send button only needs a non-blank address and does not wait for verification.
                binding.buttonSendEmail.setEnabled(editable != null && !StringsKt.isBlank(editable));
                binding.buttonNext.setEnabled(fragment.emailVerified
                        && (editable != null && !StringsKt.isBlank(editable))
                        && binding.editTextVerificationCode.getText().length() == 6);
                break;
            }
            default:
                // Null text leaves the next button as it was rather than disabling it.
                if (editable != null) {
                    Editable text = binding.editTextEmail.getText();
                    binding.buttonNext.setEnabled(text != null && !StringsKt.isBlank(text)
                            && fragment.emailVerified
                            && editable.length() == 6);
                }
                break;
        }
    }
}
