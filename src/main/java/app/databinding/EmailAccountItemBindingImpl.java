/*
 * Concrete binding for the email-account row. The constructor finds the root and three id-mapped
 * views, passes them to EmailAccountItemBinding, tags the root with this binding and requests a
 * rebind. Since nothing is bound, executeBindings only clears the dirty flag. hasPendingBindings
 * reports that flag, and setVariable refuses every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.R;

public final class EmailAccountItemBindingImpl extends EmailAccountItemBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.check_display, 1);
        viewIdMap.put(R.id.provider_icon, 2);
        viewIdMap.put(R.id.email_address, 3);
    }

    public EmailAccountItemBindingImpl(View v) {
        // Four slots: the root at 0, then the check box, provider icon and email text at 1 to 3 by
        // id.
        this(v, mapBindings(null, v, 4, null, viewIdMap));
    }

    private EmailAccountItemBindingImpl(View v, Object[] anyObjects) {
        // Arguments follow the base order, check box, email, root and icon, so slot 3 precedes
        // slots 0 and 2.
        super(v, (CheckBox) anyObjects[1], (TextView) anyObjects[3], (ConstraintLayout) anyObjects[0], (ImageView) anyObjects[2]);
        this.rootLayout.setTag(null);
        v.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 1 is the only dirty bit used. It stays set from here or from invalidateAll until the
            // next executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Clearing under the lock is the whole pass; afterwards hasPendingBindings returns false
        // until invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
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
