package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.nordevik.mikoshi.R;


/**
 * list_item_schedule_calendar_account: one calendar of a linked account, with its show/hide check box.
 */
public final class ScheduleCalendarItemBindingImpl extends ScheduleAccountBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.check_display, 1);
        sViewsWithIds.put(R.id.calendar_name, 2);
    }

    public ScheduleCalendarItemBindingImpl(View v) {
        this(v, mapBindings(null, v, 3, null, sViewsWithIds));
    }

    private ScheduleCalendarItemBindingImpl(View v, Object[] bindings) {
        super(v, (ConstraintLayout) bindings[0], (CheckBox) bindings[1], (TextView) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        v.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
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
