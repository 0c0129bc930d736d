/*
 * Declares the abstract binding for the questionnaire explanation screen. A subclass supplies nine
 * final view references through the constructor: an answer button, a checkbox, several layouts, a
 * progress frame, a scroll view and two text views. A static inflate entry point returns the
 * binding for that layout.
 */
package app.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import co.nordevik.mikoshi.R;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.databinding.ViewDataBinding;

public abstract class QuestionnaireBaseBinding extends ViewDataBinding {
    public QuestionnaireBaseBinding(View view, Button button, AppCompatCheckBox appCompatCheckBox, LinearLayout linearLayout, LinearLayout linearLayout2, FrameLayout frameLayout, ScrollView scrollView, LinearLayout linearLayout3, final TextView textView, TextView textView2) {
        // Passes no binding component and registers zero observable local fields.
        super(null, view, 0);
        this.answerButton = button;
        this.checkBox = appCompatCheckBox;
        this.receiveMailLayout = linearLayout;
        this.unsubscribeLayout = linearLayout2;
        this.progressFrame = frameLayout;
        this.scrollView = scrollView;
        this.selectorLayout = linearLayout3;
        this.faqText = textView;
        this.unsubscribeText = textView2;
    }

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final Button answerButton;
    public final AppCompatCheckBox checkBox;
    public final LinearLayout receiveMailLayout;
    public final LinearLayout unsubscribeLayout;
    public final FrameLayout progressFrame;
    public final ScrollView scrollView;
    public final LinearLayout selectorLayout;
    public final TextView faqText;
    public final TextView unsubscribeText;

    public static QuestionnaireBaseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The generic result of DataBindingUtil.inflate is cast to this class, so the binding
        // produced for this layout must extend it or a ClassCastException is thrown.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_gmo_questionnaire_explanation, root, attachToRoot);
    }
}
