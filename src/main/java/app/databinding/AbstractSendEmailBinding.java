/*
 * Base binding for a send-email screen. It holds a send button, email and ID inputs, the root
 * layout and a progress overlay as final fields. Both inputs are TextInputEditText, so a subclass
 * must pass the email field before the ID field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class AbstractSendEmailBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    public final FrameLayout progressContainer;
    public final Button sendButton;
    public final TextInputEditText emailEdit;
    public final TextInputEditText idEdit;
    public final ConstraintLayout rootLayout;

    public AbstractSendEmailBinding(View view, Button button, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        // Passes no binding component and zero observable local fields.
        super(null, view, 0);
        this.sendButton = button;
        this.emailEdit = textInputEditText;
        this.idEdit = textInputEditText2;
        this.rootLayout = constraintLayout;
        this.progressContainer = frameLayout;
    }
}
