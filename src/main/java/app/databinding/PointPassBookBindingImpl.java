package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.nordevik.mikoshi.R;

/**
 * fragment_point_pass_book has no bound variables: every view is found by id.
 */
public final class PointPassBookBindingImpl extends PointPassBookBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.swipe_refresh, 1);
        sViewsWithIds.put(R.id.history_list, 2);
        sViewsWithIds.put(R.id.error_display, 3);
        sViewsWithIds.put(R.id.error_text, 4);
        sViewsWithIds.put(R.id.retry_button, 5);
        sViewsWithIds.put(R.id.progress, 6);
        sViewsWithIds.put(R.id.content_view, 7);
        sViewsWithIds.put(R.id.total_point_text, 8);
        sViewsWithIds.put(R.id.temp_point_text, 9);
        sViewsWithIds.put(R.id.expired_text, 10);
        sViewsWithIds.put(R.id.exchange_button, 11);
    }

    public PointPassBookBindingImpl(View v) {
        this(v, mapBindings(null, v, 12, null, sViewsWithIds));
    }

    private PointPassBookBindingImpl(View v, Object[] bindings) {
        super(v, (LinearLayout) bindings[3], (TextView) bindings[4], (RecyclerView) bindings[2], (FrameLayout) bindings[6], (Button) bindings[5], (SwipeRefreshLayout) bindings[1], (LinearLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (Button) bindings[11]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        v.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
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
