/*
 * Concrete binding for the offerwall portal screen. The constructor finds the title, description
 * and recycler view by id, passes them to OfferwallPortalBinding, tags the root with this binding
 * and requests a rebind. With no variables, executeBindings only clears the dirty flag, and
 * setVariable refuses every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.nordevik.mikoshi.R;

public final class OfferwallPortalBindingImpl extends OfferwallPortalBinding {
    /**
     * Gives the title, description and recycler view slots 1 to 3; slot 0 is the root.
     */
    public static final SparseIntArray SparseIntArray_viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        SparseIntArray_viewIdMap.put(R.id.offerwall_portal_title, 1);
        SparseIntArray_viewIdMap.put(R.id.offerwall_portal_description, 2);
        SparseIntArray_viewIdMap.put(R.id.offerwal_portal_recycler_view, 3);
    }

    public OfferwallPortalBindingImpl(View v) {
        // Four slots are requested: the root plus the three id-mapped views.
        this(v, mapBindings(null, v, 4, null, SparseIntArray_viewIdMap));
    }

    private OfferwallPortalBindingImpl(View v, Object[] anyObjects) {
        // Slots are passed in the base constructor's order, recycler first, so slot 3 comes before
        // 2 and 1.
        super(v,
                (RecyclerView) anyObjects[3],
                (TextView)     anyObjects[2],
                (TextView)     anyObjects[1]);
        ((ConstraintLayout) anyObjects[0]).setTag(null);
        v.setTag(R.id.dataBinding, this);
        // 0x1 is the single dirty bit. invalidateAll sets it again and the next executeBindings
        // clears it.
        synchronized (this) { this.dirtyFlags = 0x1L; }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so resetting the flag is enough for hasPendingBindings to return
        // false.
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
