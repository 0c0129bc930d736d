package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.databinding.AmazonLinkageBinding;
import kotlin.text.StringsKt;

/**
 * Types 0 and 1 watch the other field and read the code from g; any other type watches g itself.
 * Button f enables only for non-blank text and a code of exactly 6 characters.
 */
public final class ButtonEnableTextWatcher implements TextWatcher {
    public final int type;
    public final AmazonLinkageBinding views;

    public ButtonEnableTextWatcher(AmazonLinkageBinding views, int type) {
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
                ((Button) views.f).setEnabled(!(editable == null ||
                        StringsKt.isBlank(editable) || ((EditText) views.g).getText().length() != 6));
                break;
            }
            case 1: {
                ((Button) views.f).setEnabled(!(editable == null ||
                        StringsKt.isBlank(editable) || ((EditText) views.g).getText().length() != 6));
                break;
            }
            default:
                // A null editable leaves f as it was.
                if (editable != null) {
                    ((Button) views.f).setEnabled(!(((EditText) views.g).getText() == null ||
                            StringsKt.isBlank(((EditText) views.g).getText()) || editable.length() != 6));
                }
                break;
        }
    }
}
