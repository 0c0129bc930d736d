/*
 * Keeps the reset-password fragment's loginId and contactAccount in step with typing and
 * recomputes whether submit is allowed, publishing the result through the view model's
 * submitEnabled. The code chosen at construction picks which fragment field a change writes; the
 * other field is read as last stored.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import co.nordevik.mikoshi.view.fragment.ResetPasswordFragment;

/**
 * Code 0 watches the login id; any other code watches the contact mail address. Each change stores the
 * text first and then enables submit only when both fields are non-empty.
 */
public final class ResetPasswordTextWatcher implements TextWatcher {
    public final int code;
    public final ResetPasswordFragment fragment;

    public ResetPasswordTextWatcher(ResetPasswordFragment fragment, int code) {
        this.code = code;
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        switch (code) {
            /* loginId */
            case 0: {
                boolean enableButton = true;
                // Written before the emptiness check, so the check sees this keystroke rather than
                // the previous text.
                fragment.loginId = String.valueOf(sequence);
                // TextUtils.isEmpty treats null and "" as empty but not spaces, so a login id of "
                // " still counts as filled.
                if (TextUtils.isEmpty(fragment.loginId) ||
                        TextUtils.isEmpty(fragment.contactAccount)) {
                    enableButton = false;
                }
                fragment.getViewModel().submitEnabled.setValue(enableButton);
                break;
            }
            /* contactAccount */
            default: {
                boolean enableButton = true;
                // Same rule as above with the roles swapped, so typing into either field
                // re-evaluates both.
                fragment.contactAccount = String.valueOf(sequence);
                if (TextUtils.isEmpty(fragment.loginId) ||
                        TextUtils.isEmpty(fragment.contactAccount)) {
                    enableButton = false;
                }
                fragment.getViewModel().submitEnabled.setValue(enableButton);
                break;
            }
        }
    }
}
