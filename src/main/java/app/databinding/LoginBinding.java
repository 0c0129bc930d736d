package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.nordevik.mikoshi.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of fragment_login: the login screen (id, password, login button, password reminder link).
 */
public final class LoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonDologin;

    @NonNull
    public final TextInputEditText loginIdInput;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final FrameLayout progress;

    @NonNull
    public final TextView textViewDescKeep;

    @NonNull
    public final TextView textViewPasswordReminder;

    @NonNull
    public final LinearLayout viewContainer;

    public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonDologin, @NonNull TextInputEditText loginIdInput, @NonNull ConstraintLayout rootLayout, @NonNull TextInputEditText passwordInput, @NonNull FrameLayout progress, @NonNull TextView textViewDescKeep, @NonNull TextView textViewPasswordReminder, @NonNull LinearLayout viewContainer) {
        this.rootView = rootView;
        this.buttonDologin = buttonDologin;
        this.loginIdInput = loginIdInput;
        this.rootLayout = rootLayout;
        this.passwordInput = passwordInput;
        this.progress = progress;
        this.textViewDescKeep = textViewDescKeep;
        this.textViewPasswordReminder = textViewPasswordReminder;
        this.viewContainer = viewContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_dologin;
            Button buttonDologin = ViewBindings.findChildViewById(rootView, id);
            if (buttonDologin == null) {
                break missingId;
            }
            id = R.id.idEditText;
            TextInputEditText loginIdInput = ViewBindings.findChildViewById(rootView, id);
            if (loginIdInput == null) {
                break missingId;
            }
            id = R.id.passEditText;
            TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }
            id = R.id.progress;
            FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.text_view_desc_keep;
            TextView textViewDescKeep = ViewBindings.findChildViewById(rootView, id);
            if (textViewDescKeep == null) {
                break missingId;
            }
            id = R.id.text_view_password_reminder;
            TextView textViewPasswordReminder = ViewBindings.findChildViewById(rootView, id);
            if (textViewPasswordReminder == null) {
                break missingId;
            }
            id = R.id.view_container;
            LinearLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
            if (viewContainer == null) {
                break missingId;
            }
            return new LoginBinding((ConstraintLayout) rootView, buttonDologin, loginIdInput, (ConstraintLayout) rootView, passwordInput, progress, textViewDescKeep, textViewPasswordReminder, viewContainer);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
