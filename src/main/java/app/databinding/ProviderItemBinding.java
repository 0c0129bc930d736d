/*
 * Concrete binding for the provider row layout with no bound variables. It fills three view slots,
 * passes the mail address view and provider icon to the base class, and tracks only whether a
 * rebind is pending. The constructor and invalidateAll set dirtyFlags to 1 under the object's lock
 * and call requestRebind. executeBindings resets it to 0 and leaves the views as they are.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

import co.nordevik.mikoshi.R;

public final class ProviderItemBinding extends AbstractProviderBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.provider, 1);
        viewIndexes.put(R.id.mail_address, 2);
    }

    public ProviderItemBinding(View view) {
        // 3 is the array size: the root plus the icon and mail address slots.
        this(view, mapBindings(null, view, 3, null, viewIndexes));
    }

    private ProviderItemBinding(View view, Object[] bindings) {
        // Slot 2 is the mail address and slot 1 the icon, matching the base constructor's
        // text-then-image order.
        super(view, (TextView) bindings[2], (ImageView) bindings[1]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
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
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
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
