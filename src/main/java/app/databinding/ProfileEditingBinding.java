package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.nordevik.mikoshi.R;

/**
 * View binding of fragment_profile_editing: profile entry (prefecture, birthday, gender rows and the complete button).
 */
public final class ProfileEditingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView birthday;

    @NonNull
    public final ConstraintLayout birthdayContainer;

    @NonNull
    public final Button complete;

    @NonNull
    public final ImageView flipMikoshiProgress;

    @NonNull
    public final TextView gender;

    @NonNull
    public final ConstraintLayout genderContainer;

    @NonNull
    public final TextView prefecture;

    @NonNull
    public final ConstraintLayout prefectureContainer;

    @NonNull
    public final FrameLayout progressFrame;

    @NonNull
    public final View stepDivider;

    @NonNull
    public final View viewSeparator;

    public ProfileEditingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView birthday, @NonNull ConstraintLayout birthdayContainer, @NonNull Button complete, @NonNull ImageView flipMikoshiProgress, @NonNull TextView gender, @NonNull ConstraintLayout genderContainer, @NonNull TextView prefecture, @NonNull ConstraintLayout prefectureContainer, @NonNull FrameLayout progressFrame, @NonNull View stepDivider, @NonNull View viewSeparator) {
        this.rootView = rootView;
        this.birthday = birthday;
        this.birthdayContainer = birthdayContainer;
        this.complete = complete;
        this.flipMikoshiProgress = flipMikoshiProgress;
        this.gender = gender;
        this.genderContainer = genderContainer;
        this.prefecture = prefecture;
        this.prefectureContainer = prefectureContainer;
        this.progressFrame = progressFrame;
        this.stepDivider = stepDivider;
        this.viewSeparator = viewSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileEditingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileEditingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile_editing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileEditingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.birthday;
            TextView birthday = ViewBindings.findChildViewById(rootView, id);
            if (birthday == null) {
                break missingId;
            }
            id = R.id.birthday_container;
            ConstraintLayout birthdayContainer = ViewBindings.findChildViewById(rootView, id);
            if (birthdayContainer == null) {
                break missingId;
            }
            id = R.id.complete;
            Button complete = ViewBindings.findChildViewById(rootView, id);
            if (complete == null) {
                break missingId;
            }
            id = R.id.flipMikoshiProgress;
            ImageView flipMikoshiProgress = ViewBindings.findChildViewById(rootView, id);
            if (flipMikoshiProgress == null) {
                break missingId;
            }
            id = R.id.gender;
            TextView gender = ViewBindings.findChildViewById(rootView, id);
            if (gender == null) {
                break missingId;
            }
            id = R.id.gender_container;
            ConstraintLayout genderContainer = ViewBindings.findChildViewById(rootView, id);
            if (genderContainer == null) {
                break missingId;
            }
            id = R.id.prefecture;
            TextView prefecture = ViewBindings.findChildViewById(rootView, id);
            if (prefecture == null) {
                break missingId;
            }
            id = R.id.prefecture_container;
            ConstraintLayout prefectureContainer = ViewBindings.findChildViewById(rootView, id);
            if (prefectureContainer == null) {
                break missingId;
            }
            id = R.id.progress;
            FrameLayout progressFrame = ViewBindings.findChildViewById(rootView, id);
            if (progressFrame == null) {
                break missingId;
            }
            id = R.id.stepDivider;
            View stepDivider = ViewBindings.findChildViewById(rootView, id);
            if (stepDivider == null) {
                break missingId;
            }
            id = R.id.view_separator;
            View viewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator == null) {
                break missingId;
            }
            return new ProfileEditingBinding((ConstraintLayout) rootView, birthday, birthdayContainer, complete, flipMikoshiProgress, gender, genderContainer, prefecture, prefectureContainer, progressFrame, stepDivider, viewSeparator);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
