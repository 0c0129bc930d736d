/*
 * Concrete binding for the send-email layout with no bound expressions. It fills seven view slots,
 * hands five to the base class and keeps only a pending-rebind flag whose set value is 2. The
 * constructor and invalidateAll store 2 under the object's lock and call requestRebind.
 * executeBindings clears the flag to 0 without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

import co.nordevik.mikoshi.R;

import com.google.android.material.textfield.TextInputEditText;

public final class SendEmailBinding extends AbstractSendEmailBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.text_view_desc, 1);
        viewIndexes.put(R.id.edit_text_id, 2);
        viewIndexes.put(R.id.edit_text_email, 3);
        viewIndexes.put(R.id.text_view_desc_confirm, 4);
        viewIndexes.put(R.id.button_send_email, 5);
        viewIndexes.put(R.id.progress, 6);
    }

    public SendEmailBinding(View view) {
        // 7 is the array size: the root plus slots 1 to 6.
        this(view, mapBindings(null, view, 7, null, viewIndexes));
    }

    private SendEmailBinding(View view, Object[] bindings) {
        // Slot 3 holds the email input and slot 2 the ID input. The email is passed first because
        // the base constructor takes it before the ID field.
        super(view, (Button) bindings[5], (TextInputEditText) bindings[3], (TextInputEditText) bindings[2], (ConstraintLayout) bindings[0], (FrameLayout) bindings[6]);
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction or invalidateAll until the next executeBindings
            // clears the flag.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
