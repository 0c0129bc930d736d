/*
 * Declares the abstract binding for the support-moving form. It holds a button, two edit fields,
 * the overall layout, a progress frame and four text views. A subclass hands these in through the
 * constructor, and they are kept in final fields for callers to read and update.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SupportMovingBaseBinding extends ViewDataBinding {
    public SupportMovingBaseBinding(View view, Button button, EditText editText, EditText editText2, ConstraintLayout constraintLayout, FrameLayout frameLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // Passes no binding component, and no observable local fields are registered with the base
        // class.
        super(null, view, 0);
        this.exchangeButton = button;
        this.lpNumberEdit = editText;
        this.phoneEdit = editText2;
        this.overallLayout = constraintLayout;
        this.progressFrame = frameLayout;
        this.lineAppMovingText = textView;
        this.lpNumValidationText = textView2;
        this.phoneNumValidationText = textView3;
        this.supportMovingText = textView4;
    }

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final Button exchangeButton;
    public final EditText lpNumberEdit;
    public final EditText phoneEdit;
    public final ConstraintLayout overallLayout;
    public final FrameLayout progressFrame;
    public final TextView lineAppMovingText;
    public final TextView lpNumValidationText;
    public final TextView phoneNumValidationText;
    public final TextView supportMovingText;
}
