/*
 * Abstract binding for the email verification screen. It holds the send and verify buttons, the
 * code input, the email domain text, a progress frame and the root layout. The constructor only
 * stores these views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class VerifyEmailBinding extends ViewDataBinding {

    public static final int NO_INDEX = 0;
    public final Button sendButton;
    public final Button verifyButton;
    public final EditText codeInput;
    public final ConstraintLayout rootLayout;
    public final FrameLayout progressBar;
    public final TextView emailDomainText;

    /**
     * b and b1 become sendButton and verifyButton in that order, so a subclass must pass the send
     * button first.
     */
    public VerifyEmailBinding(View v, Button b, Button b1, EditText editText, ConstraintLayout constraintLayout, FrameLayout frameLayout, TextView emailDomainText) {
        super(null, v, 0);
        this.sendButton = b;
        this.verifyButton = b1;
        this.codeInput = editText;
        this.rootLayout = constraintLayout;
        this.progressBar = frameLayout;
        this.emailDomainText = emailDomainText;
    }
}
