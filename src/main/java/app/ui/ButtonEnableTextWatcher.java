package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.databinding.FragmentChangeContactMailAddressPasscodeBinding;
import kotlin.text.StringsKt;

/**
 * Contact-mail passcode screen. Types 0 and 1 watch the other field and read the verification code;
 * any other type watches the code itself. The verify button enables only for non-blank text and a
 * code of exactly 6 characters.
 */
public final class ButtonEnableTextWatcher implements TextWatcher {
    public final int type;
    public final FragmentChangeContactMailAddressPasscodeBinding views;

    public ButtonEnableTextWatcher(FragmentChangeContactMailAddressPasscodeBinding views, int type) {
        this.type = type;
        this.views = views;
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
                ((Button) views.getButtonVerifyEmail()).setEnabled(!(editable == null ||
                        StringsKt.isBlank(editable) || ((EditText) views.getEditTextVerificationCode()).getText().length() != 6));
                break;
            }
            case 1: {
                ((Button) views.getButtonVerifyEmail()).setEnabled(!(editable == null ||
                        StringsKt.isBlank(editable) || ((EditText) views.getEditTextVerificationCode()).getText().length() != 6));
                break;
            }
            default:
                // A null editable leaves the verify button as it was.
                if (editable != null) {
                    ((Button) views.getButtonVerifyEmail()).setEnabled(!(((EditText) views.getEditTextVerificationCode()).getText() == null ||
                            StringsKt.isBlank(((EditText) views.getEditTextVerificationCode()).getText()) || editable.length() != 6));
                }
                break;
        }
    }
}
