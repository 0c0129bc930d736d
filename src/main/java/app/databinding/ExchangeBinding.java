/*
 * Binds the exchange layout with no data variables. The public constructor collects eight views
 * from the tree by id, and the private one hands six of them to the base fields and clears the
 * root's tag. A dirty flag, guarded by this object's lock, is set nonzero at construction and by
 * invalidateAll and cleared when executeBindings runs. hasPendingBindings reports whether that
 * flag is still nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.R;

public final class ExchangeBinding extends ExchangeBaseBinding {
    public ExchangeBinding(View view) {
        // The array size 8 must exceed the largest index in sViewsWithIds, which is 7; slot 0
        // holds the root ScrollView.
        this(view, mapBindings(null, view, 8, null, sViewsWithIds));
    }

    private ExchangeBinding(View view, Object[] bindings) {
        super(view, (Button) bindings[3], (FrameLayout) bindings[7], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        Button button = (Button) bindings[3];
        // Only type-checked, not kept.
        ConstraintLayout overall = (ConstraintLayout) bindings[1];
        this.dirtyFlags = -1L;
        ((ScrollView) bindings[0]).setTag(null);
        // Stores this binding on the root view so the library can look it up from that view later.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        // Schedules executeBindings, which resets to 0 the flag set just above.
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.overall, 1);
        sViewsWithIds.put(R.id.text_view_available_list, 2);
        sViewsWithIds.put(R.id.button_exchange, 3);
        sViewsWithIds.put(R.id.text_view_environment, 4);
        sViewsWithIds.put(R.id.text_view_gpoint_registration, 5);
        sViewsWithIds.put(R.id.text_view_inquiry, 6);
        sViewsWithIds.put(R.id.progress, 7);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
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
