package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of fragment_account_registration: id, password, confirmation and referral fields, terms checkbox,
 * the rule hints and the register button.
 */
public final class AccountRegistrationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonDoregister;

    @NonNull
    public final CheckBox checkBoxAgree;

    @NonNull
    public final TextInputEditText editTextPassword;

    @NonNull
    public final TextInputEditText editTextPasswordConfirm;

    @NonNull
    public final TextInputEditText editTextReferralCode;

    @NonNull
    public final TextInputEditText editTextUserId;

    @NonNull
    public final ImageView flipMikoshiProgress;

    @NonNull
    public final LinearLayout overall;

    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final View stepDivider;

    @NonNull
    public final TextView textViewPasswordDeffer;

    @NonNull
    public final TextView textViewPasswordLength;

    @NonNull
    public final TextView textViewPasswordMust;

    @NonNull
    public final TextView textViewPrivacyPolicy;

    @NonNull
    public final TextView textViewTerm;

    @NonNull
    public final TextView textViewUserIdLength;

    @NonNull
    public final View viewSeparator;

    public AccountRegistrationBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonDoregister, @NonNull CheckBox checkBoxAgree, @NonNull TextInputEditText editTextPassword, @NonNull TextInputEditText editTextPasswordConfirm, @NonNull TextInputEditText editTextReferralCode, @NonNull TextInputEditText editTextUserId, @NonNull ImageView flipMikoshiProgress, @NonNull LinearLayout overall, @NonNull FrameLayout progress, @NonNull View stepDivider, @NonNull TextView textViewPasswordDeffer, @NonNull TextView textViewPasswordLength, @NonNull TextView textViewPasswordMust, @NonNull TextView textViewPrivacyPolicy, @NonNull TextView textViewTerm, @NonNull TextView textViewUserIdLength, @NonNull View viewSeparator) {
        this.rootView = rootView;
        this.buttonDoregister = buttonDoregister;
        this.checkBoxAgree = checkBoxAgree;
        this.editTextPassword = editTextPassword;
        this.editTextPasswordConfirm = editTextPasswordConfirm;
        this.editTextReferralCode = editTextReferralCode;
        this.editTextUserId = editTextUserId;
        this.flipMikoshiProgress = flipMikoshiProgress;
        this.overall = overall;
        this.progress = progress;
        this.stepDivider = stepDivider;
        this.textViewPasswordDeffer = textViewPasswordDeffer;
        this.textViewPasswordLength = textViewPasswordLength;
        this.textViewPasswordMust = textViewPasswordMust;
        this.textViewPrivacyPolicy = textViewPrivacyPolicy;
        this.textViewTerm = textViewTerm;
        this.textViewUserIdLength = textViewUserIdLength;
        this.viewSeparator = viewSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
