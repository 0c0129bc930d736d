/*
 * Concrete binding for the email verification screen. The constructor finds the views by id and
 * passes six of them to VerifyEmailBinding, keeping the three instruction and description texts
 * only in the mapped array. It then tags the root with this binding and requests a rebind. With no
 * variables, executeBindings only clears the dirty flag, and setVariable refuses every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.R;

public final class VerifyEmailBindingImpl extends VerifyEmailBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        // Slots 1 to 8 are assigned by view id and slot 0 is the root, giving the 9 slots
        // requested below.
        viewIdMap.put(R.id.text_view_desc_verification,   1);
        viewIdMap.put(R.id.text_view_inst_first,          2);
        viewIdMap.put(R.id.text_view_email_domain,        3);
        viewIdMap.put(R.id.button_send_email,             4);
        viewIdMap.put(R.id.text_view_inst_second,         5);
        viewIdMap.put(R.id.edit_text_verification_code,   6);
        viewIdMap.put(R.id.button_verify_email,           7);
        viewIdMap.put(R.id.progress,                      8);
    }

    public VerifyEmailBindingImpl(View v) {
        this(v, mapBindings(null, v, 9, null, viewIdMap));
    }

    private VerifyEmailBindingImpl(View v, Object[] anyObjects) {
        // Arguments follow the base constructor's order, with the send button at slot 4 before the
        // verify button at slot 7. Swapping them would wire each field to the other button.
        super(v,
              (Button)      anyObjects[4],
              (Button)      anyObjects[7],
              (EditText)    anyObjects[6],
              (ConstraintLayout) anyObjects[0],
              (FrameLayout) anyObjects[8],
              (TextView)    anyObjects[3]);
        this.rootLayout.setTag(null);
        v.setTag(R.id.dataBinding, this);
        // 0x1 is the single dirty bit, set here and by invalidateAll and cleared by
        // executeBindings.
        synchronized (this) { this.dirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so clearing the flag is the whole pass and hasPendingBindings then
        // returns false.
        synchronized (this) { this.dirtyFlags = 0x0L; }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) { return this.dirtyFlags != 0x0L; }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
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
