/*
 * Binds a program list layout whose root is a NestedScrollView. mapBindings fills a 7-slot array,
 * of which the constructor passes four views to RecyclerBindingBase. No variables are declared, so
 * the single dirty bit 0x1 set by the constructor and invalidateAll only makes executeBindings
 * clear it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import co.nordevik.mikoshi.R;

import androidx.databinding.ViewDataBinding;

public final class ProgramListBinding extends RecyclerBindingBase {

    public static final SparseIntArray viewIdIndexes;

    public long dirtyFlags;

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.failed_loading_container, 1);
        viewIdIndexes.put(R.id.button_retry_loading, 2);
        viewIdIndexes.put(R.id.program_list_container, 3);
        viewIdIndexes.put(R.id.exchange_locked_text, 4);
        viewIdIndexes.put(R.id.recycler_view, 5);
        viewIdIndexes.put(R.id.progress, 6);
    }

    public ProgramListBinding(View mapRoot) {
        this(mapRoot, mapBindings(null, mapRoot, 7, null, viewIdIndexes));
    }

    private ProgramListBinding(View mapRoot, Object[] bindings) {
        // lockedText receives exchange_locked_text (slot 4), failedLoadingContainer receives
        // failed_loading_container (1), progressContainer receives progress (6) and recyclerView
        // receives recycler_view (5); slots 2 and 3 are mapped but not kept.
        super(mapRoot, (TextView) bindings[4], (FrameLayout) bindings[1], (FrameLayout) bindings[6], (RecyclerView) bindings[5]);
        this.dirtyFlags = -1;
        ((NestedScrollView) bindings[0]).setTag(null);
        mapRoot.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Set under the lock so that hasPendingBindings sees it; requestRebind then schedules
            // executeBindings.
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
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
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the entire pass, since no view is written.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Resets the flags to the same bit the constructor sets, so a fresh pass is pending
            // again.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id because none are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
