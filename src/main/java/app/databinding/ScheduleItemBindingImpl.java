package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.nordevik.mikoshi.R;

import app.callback.BindingClickCallback;
import app.callback.BindingClickListener;
import app.ui.ScheduleItemNavigator;
import co.nordevik.mikoshi.model.data.ScheduleItem;

/**
 * list_item_schedule: one calendar schedule row (summary and time); a tap opens its detail.
 */
public final class ScheduleItemBindingImpl extends ScheduleItemBinding implements BindingClickListener {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final BindingClickCallback clickCallback;

    static {
        sViewsWithIds.put(R.id.divider, 3);
    }

    public ScheduleItemBindingImpl(View v) {
        this(v, mapBindings(null, v, 4, null, sViewsWithIds));
    }

    private ScheduleItemBindingImpl(View v, Object[] bindings) {
        super(v, (TextView) bindings[1], (TextView) bindings[2], (View) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        v.setTag(R.id.dataBinding, this);
        clickCallback = new BindingClickCallback(this, 1);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId) {
        ScheduleItem item = this.scheduleItem;
        ScheduleItemNavigator navigator = this.viewModel;
        if (navigator != null) {
            navigator.openScheduleItem(item);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScheduleItem item = this.scheduleItem;
        // The adapter writes the summary into timeView after binding, so titleView carries the time.
        TextViewBindingAdapter.setText(this.titleView, item != null ? item.getDuration_top() : null);
        TextViewBindingAdapter.setText(this.timeView, item != null ? item.getSummary() : null);
        if ((flags & 4L) != 0) {
            this.getRoot().setOnClickListener(this.clickCallback);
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
            this.dirtyFlags = 4L;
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
