package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.nordevik.mikoshi.R;

import co.nordevik.mikoshi.model.data.CalendarAccount;

/**
 * list_item_link_cal_todo: one linked calendar account; the name shows the account uid.
 */
public final class LinkCalTodoItemBindingImpl extends AbstractCalendarAccountBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.provider, 4);
    }

    public LinkCalTodoItemBindingImpl(View v) {
        this(v, mapBindings(null, v, 5, null, sViewsWithIds));
    }

    private LinkCalTodoItemBindingImpl(View v, Object[] bindings) {
        super(v, (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[4], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.iconView.setTag(null);
        this.nameView.setTag(null);
        this.subtitleView.setTag(null);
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
        CalendarAccount account = this.account;
        TextViewBindingAdapter.setText(this.nameView, account != null ? account.getUid() : null);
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
