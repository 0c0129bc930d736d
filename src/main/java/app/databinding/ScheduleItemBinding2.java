/*
 * Binds a schedule item row. executeBindings writes the item's supplier name, summary and top
 * duration text into three views and attaches a click callback to the root layout. A tap is then
 * forwarded to the map listener. dirtyFlags is a bit set read and written under the object's lock:
 * bit 1 selects the item texts, and bit 4 is part of that mask and on its own attaches the
 * listener. The constructor and invalidateAll set bit 4 and call requestRebind, so the first pass
 * does both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.ScheduleItemNavigator;

import androidx.databinding.ViewDataBinding;

import app.callback.BindingClickCallback;
import app.callback.BindingClickListener;

import co.nordevik.mikoshi.R;
import co.nordevik.mikoshi.model.data.ScheduleItem;

import com.google.android.gms.maps.MapView;

public final class ScheduleItemBinding2 extends MapItemBinding implements BindingClickListener {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public final BindingClickCallback clickCallback;
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.today, 4);
        viewIndexes.put(R.id.icon, 5);
        viewIndexes.put(R.id.place_map, 6);
        viewIndexes.put(R.id.image_failed_map, 7);
        viewIndexes.put(R.id.cut_line_container, 8);
        viewIndexes.put(R.id.address_container, 9);
        viewIndexes.put(R.id.address_label, 10);
        viewIndexes.put(R.id.address, 11);
        viewIndexes.put(R.id.info_container, 12);
        viewIndexes.put(R.id.info_label, 13);
        viewIndexes.put(R.id.info_value, 14);
        viewIndexes.put(R.id.icon_event_type, 15);
    }

    public ScheduleItemBinding2(View view) {
        // 16 is the array size: the root at slot 0 through the event type icon at slot 15. Slots 1
        // to 3 are absent from the table and hold the bound text views.
        this(view, mapBindings(null, view, 16, null, viewIndexes));
    }

    private ScheduleItemBinding2(View view, Object[] bindings) {
        // The base constructor takes views in its own order, and several share a type. The root at
        // slot 0 is passed as the root layout, which is why its tag is cleared through that field
        // below.
        super(view, (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[1], (ConstraintLayout) bindings[0], (ImageView) bindings[5], (ImageView) bindings[15], (ImageView) bindings[7], (LinearLayout) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (MapView) bindings[6], (TextView) bindings[3], (TextView) bindings[2]);
        this.dirtyFlags = -1;
        this.durationView.setTag(null);
        this.rootLayout.setTag(null);
        this.summaryView.setTag(null);
        this.supplierView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Created once and reused on every rebind. onClick ignores its int argument.
        this.clickCallback = new BindingClickCallback(this, 1);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int i) {
        // The item and listener are read at tap time. A null listener makes the tap do nothing,
        // and a null item is passed to openScheduleItem as is.
        ScheduleItem scheduleItem = this.item;
        ScheduleItemNavigator scheduleItemNavigator = this.mapListener;
        boolean scheduleItemNavigator2 = true;
        if (scheduleItemNavigator == null) {
            scheduleItemNavigator2 = false;
        }
        if (scheduleItemNavigator2) {
            scheduleItemNavigator.openScheduleItem(scheduleItem);
        }
    }

    @Override
    public final void executeBindings() {
        String str;
        String str2;
        String str3;
        long j;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change during this pass marks
            // another pass instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ScheduleItem scheduleItem = this.item;
        // 5 is bits 1 and 4. For example, the initial value 4 gives 5 & 4 = 4, so the texts are
        // written on the first pass.
        long j2 = 5 & j;
        // If the bit is set but there is no item, all three values stay null and the views are
        // cleared below.
        if (j2 == 0 || scheduleItem == null) {
            str = null;
            str2 = null;
            str3 = null;
        } else {
            str = scheduleItem.getSupplier_name();
            String durationTop = scheduleItem.getDuration_top();
            str2 = scheduleItem.getSummary();
            str3 = durationTop;
        }
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.durationView, str3);
            TextViewBindingAdapter.setText(this.summaryView, str2);
            TextViewBindingAdapter.setText(this.supplierView, str);
        }
        // The click listener is attached only on a full invalidation and stays attached through
        // later item-only passes.
        if ((j & 4) != 0) {
            this.rootLayout.setOnClickListener(this.clickCallback);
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
