/*
 * Keeps the registration fragment's user id, password and password confirmation in step with
 * typing, with one watcher per field chosen by type: 0 is the user id, 1 is the password, and any
 * other value is the confirmation. Each change writes the new text into the matching fragment
 * field. It then calls updateSubmitButton with all four fragment values and shows or hides hint
 * views on the shared binding. Several checks write textViewPasswordMust, so whichever check runs
 * last in a call decides its visibility.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.databinding.AccountRegistrationBinding;
import co.nordevik.mikoshi.view.fragment.AccountRegistrationFragment;

public final class AccountRegistrationTextWatcher implements TextWatcher {
    /**
     * Selects the switch branch in onTextChanged; any value other than 0 or 1 is treated as the
     * confirmation field.
     */
    public final int type;
    public final AccountRegistrationFragment fragment;
    public final AccountRegistrationBinding binding;

    public AccountRegistrationTextWatcher(AccountRegistrationFragment fragment, AccountRegistrationBinding binding) {
        // Type 2 falls to the default branch, so this constructor always builds a
        // confirmation-field watcher.
        this.type = 2;
        this.fragment = fragment;
        this.binding = binding;
    }

    public AccountRegistrationTextWatcher(AccountRegistrationBinding binding, AccountRegistrationFragment fragment, int type) {
        this.type = type;
        this.binding = binding;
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
        switch (type) {
            // userId
            case 0:
                // Counts the characters of the current text: "abcdefg" (7) shows the must and
                // length hints, and "abcdefgh" (8) hides them.
                if (String.valueOf(sequence).length() < 8) {
                    binding.textViewPasswordMust.setVisibility(View.VISIBLE);
                    binding.textViewUserIdLength.setVisibility(View.VISIBLE);
                } else {
                    binding.textViewPasswordMust.setVisibility(View.GONE);
                    binding.textViewUserIdLength.setVisibility(View.GONE);
                }
                // Stored before updateSubmitButton runs, because that call is passed the fragment
                // fields rather than the local text.
                fragment.userId = String.valueOf(sequence);
                fragment.updateSubmitButton(fragment.userId, fragment.password,
                        fragment.passwordConfirm, fragment.isAgreed);
                break;
            // password
            case 1:
                if (String.valueOf(sequence).length() < 8) {
                    binding.textViewPasswordMust.setVisibility(View.VISIBLE);
                    binding.textViewPasswordLength.setVisibility(View.VISIBLE);
                } else {
                    binding.textViewPasswordMust.setVisibility(View.GONE);
                    binding.textViewPasswordLength.setVisibility(View.GONE);
                }
                fragment.password = String.valueOf(sequence);
                fragment.updateSubmitButton(fragment.userId, fragment.password,
                        fragment.passwordConfirm, fragment.isAgreed);
                // Runs after the length check, so its result overrides the must hint set there.
                // For password "abcd1234" and confirmation "abcd123", both are non-empty and
                // differ, so the mismatch hints show.
                if (fragment.password.length() > 0 && fragment.passwordConfirm.length() > 0
                        && !TextUtils.equals(String.valueOf(sequence), fragment.passwordConfirm)) {
                    binding.textViewPasswordMust.setVisibility(View.VISIBLE);
                    binding.textViewPasswordDeffer.setVisibility(View.VISIBLE);
                } else {
                    binding.textViewPasswordMust.setVisibility(View.GONE);
                    binding.textViewPasswordDeffer.setVisibility(View.GONE);
                }
                break;
            // passwordConfirm
            default:
                fragment.passwordConfirm = String.valueOf(sequence);
                fragment.updateSubmitButton(fragment.userId, fragment.password,
                        fragment.passwordConfirm, fragment.isAgreed);
                // Mirrors the password branch, comparing the new confirmation against the stored
                // password; while either is empty the mismatch hints stay hidden.
                if (fragment.password.length() > 0 && fragment.passwordConfirm.length() > 0
                        && !TextUtils.equals(String.valueOf(sequence), fragment.password)) {
                    binding.textViewPasswordMust.setVisibility(View.VISIBLE);
                    binding.textViewPasswordDeffer.setVisibility(View.VISIBLE);
                } else {
                    binding.textViewPasswordMust.setVisibility(View.GONE);
                    binding.textViewPasswordDeffer.setVisibility(View.GONE);
                }
                break;
        }
    }
}
