package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import co.nordevik.mikoshi.R;

import app.callback.BindingClickCallback;
import app.callback.BindingClickListener;
import app.ui.ScheduleItemNavigator;
import co.nordevik.mikoshi.model.data.EventLogItem;
import com.google.android.gms.maps.MapView;

/**
 * list_item_schedule_event_log: one event log row (supplier, event name, start, place map, infos).
 */
public final class ScheduleEventLogBindingImpl extends AbstractEventLogItemBinding implements BindingClickListener {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    /** Set by the adapter; passed on to mapListener at the next bind. */
    public ScheduleItemNavigator viewModel;
    public final BindingClickCallback clickCallback;

    static {
        sViewsWithIds.put(R.id.today, 3);
        sViewsWithIds.put(R.id.icon, 4);
        sViewsWithIds.put(R.id.place_map, 5);
        sViewsWithIds.put(R.id.image_failed_map, 6);
        sViewsWithIds.put(R.id.address_label, 7);
        sViewsWithIds.put(R.id.address, 8);
        sViewsWithIds.put(R.id.info_container, 9);
        sViewsWithIds.put(R.id.info_label, 10);
        sViewsWithIds.put(R.id.info_value, 11);
        sViewsWithIds.put(R.id.icon_event_type, 12);
    }

    public ScheduleEventLogBindingImpl(View v) {
        this(v, mapBindings(null, v, 13, null, sViewsWithIds));
    }

    private ScheduleEventLogBindingImpl(View v, Object[] bindings) {
        super(v, (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[3], (ConstraintLayout) bindings[0], (ImageView) bindings[4], (ImageView) bindings[12], (ImageView) bindings[6], (LinearLayout) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (MapView) bindings[5], (TextView) bindings[2], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.summaryView.setTag(null);
        this.durationView.setTag(null);
        v.setTag(R.id.dataBinding, this);
        clickCallback = new BindingClickCallback(this, 1);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    /** A tap on the row opens the event log detail through mapListener. */
    @Override
    public final void onClick(int sourceId) {
        EventLogItem item = this.item;
        ScheduleItemNavigator navigator = this.mapListener;
        if (navigator != null) {
            navigator.openEventLogItem(item);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        this.mapListener = this.viewModel;
        EventLogItem item = this.item;
        TextViewBindingAdapter.setText(this.summaryView, item != null ? item.getEvent_name() : null);
        TextViewBindingAdapter.setText(this.durationView, item != null ? item.getStart_at() : null);
        if ((flags & 1L) != 0) {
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
