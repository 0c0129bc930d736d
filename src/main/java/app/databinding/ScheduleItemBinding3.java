/*
 * Binds a schedule item using the same view ids as ScheduleDetailBinding2, but through
 * ScheduleDetailBinding, and it is the only binding here that writes data. executeBindings copies
 * the date, duration detail and source name of the scheduleItem field into three text views. Slots
 * 1 to 3 are absent from the id table and are filled by mapBindings from the layout's binding
 * tags, which is why the constructor clears the tags of those text views and the root. A pass
 * writes whenever bit 0x1 or 0x2 is set, and the constructor and invalidateAll set 0x2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.R;
import co.nordevik.mikoshi.model.data.ScheduleItem;
import co.nordevik.mikoshi.view.custom.MikoshiMapView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class ScheduleItemBinding3 extends ScheduleDetailBinding {

    public static final SparseIntArray viewIdIndexes;

    public long dirtyFlags;

    static {
        viewIdIndexes = new SparseIntArray();
        // The table starts at 4 because slots 0 to 3 come from tags; unlike
        // ScheduleDetailBinding2, it has no entries for date, duration or email.
        viewIdIndexes.put(R.id.supplier_container, 4);
        viewIdIndexes.put(R.id.icon, 5);
        viewIdIndexes.put(R.id.supplier_name, 6);
        viewIdIndexes.put(R.id.summary, 7);
        viewIdIndexes.put(R.id.datetime_container, 8);
        viewIdIndexes.put(R.id.calendar_date_container, 9);
        viewIdIndexes.put(R.id.ic_calender, 10);
        viewIdIndexes.put(R.id.email_container, 11);
        viewIdIndexes.put(R.id.ic_email, 12);
        viewIdIndexes.put(R.id.desc_container, 13);
        viewIdIndexes.put(R.id.description, 14);
        viewIdIndexes.put(R.id.email_opening_container, 15);
        viewIdIndexes.put(R.id.button_opening_email, 16);
        viewIdIndexes.put(R.id.location_container, 17);
        viewIdIndexes.put(R.id.location, 18);
        viewIdIndexes.put(R.id.location_map, 19);
        viewIdIndexes.put(R.id.image_failed_map, 20);
        viewIdIndexes.put(R.id.information_container, 21);
        viewIdIndexes.put(R.id.info_label, 22);
        viewIdIndexes.put(R.id.info_value, 23);
        viewIdIndexes.put(R.id.progress, 24);
    }

    public ScheduleItemBinding3(View mapRoot) {
        this(mapRoot, mapBindings(null, mapRoot, 25, null, viewIdIndexes));
    }

    private ScheduleItemBinding3(View mapRoot, Object[] bindings) {
        // Twenty views are passed on, and slots 8, 10, 11 and 12 are mapped but not kept.
        super(mapRoot, (Button) bindings[16], (LinearLayout) bindings[9], (TextView) bindings[1], (LinearLayout) bindings[13], (TextView) bindings[14], (TextView) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[15], (ImageView) bindings[5], (ImageView) bindings[20], (TextView) bindings[22], (TextView) bindings[23], (LinearLayout) bindings[21], (TextView) bindings[18], (LinearLayout) bindings[17], (MikoshiMapView) bindings[19], (FrameLayout) bindings[24], (TextView) bindings[7], (LinearLayout) bindings[4], (TextView) bindings[6]);
        this.dirtyFlags = -1;
        // These tags are cleared only after super has stored the views, since the fields read here
        // are set by that call.
        this.dateText.setTag(null);
        this.durationText.setTag(null);
        this.sourceNameText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        mapRoot.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 0x2L;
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
        // The flags are copied and cleared together inside the lock, so a change that arrives
        // during the pass sets new bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String date = null;
        String duration_detail = null;
        String source_name = null;
        ScheduleItem item = this.scheduleItem;
        // The mask 0x3 covers both bits; for example, after invalidateAll, 0x2 & 0x3 = 0x2, which
        // is nonzero, so the texts are rebound, while flags of 0 skip the pass.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null scheduleItem leaves all three strings null, and that null is what the views
            // receive.
            if (item != null) {
                date = item.getDate();
                duration_detail = item.getDuration_detail();
                source_name = item.getSource_name();
            }
        }
        // The same mask is tested again, so the views are written exactly when the values were
        // read.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.durationText, duration_detail);
            TextViewBindingAdapter.setText(this.sourceNameText, source_name);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so scheduleItem is never set through this method and nothing
        // in this class sets bit 0x1.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every change notification is ignored.
        return false;
    }
}
