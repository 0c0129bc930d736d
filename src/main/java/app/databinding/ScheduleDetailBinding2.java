/*
 * Binds a schedule detail layout whose root is a ConstraintLayout. Twenty-four ids map to slots 1
 * to 24, mapBindings fills a 25-slot array, and fifteen of the views go to MapItemBindingBase. No
 * variables are declared, so the binding never writes to a view, and each pass only resets the
 * dirty value 0x2.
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
import co.nordevik.mikoshi.view.custom.MikoshiMapView;

import androidx.databinding.ViewDataBinding;

public final class ScheduleDetailBinding2 extends MapItemBindingBase {

    public static final SparseIntArray viewIdIndexes;

    public long dirtyFlags;

    static {
        viewIdIndexes = new SparseIntArray();
        // Slots 5 to 7 and 10 to 15 (datetime_container through email_opening_container, apart
        // from date and duration) are mapped here but not kept by the constructor.
        viewIdIndexes.put(R.id.supplier_container, 1);
        viewIdIndexes.put(R.id.icon, 2);
        viewIdIndexes.put(R.id.supplier_name, 3);
        viewIdIndexes.put(R.id.summary, 4);
        viewIdIndexes.put(R.id.datetime_container, 5);
        viewIdIndexes.put(R.id.calendar_date_container, 6);
        viewIdIndexes.put(R.id.ic_calender, 7);
        viewIdIndexes.put(R.id.date, 8);
        viewIdIndexes.put(R.id.duration, 9);
        viewIdIndexes.put(R.id.email_container, 10);
        viewIdIndexes.put(R.id.ic_email, 11);
        viewIdIndexes.put(R.id.email, 12);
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

    public ScheduleDetailBinding2(View mapRoot) {
        // The array size of 25 is the highest slot, 24, plus one for the root at slot 0.
        this(mapRoot, mapBindings(null, mapRoot, 25, null, viewIdIndexes));
    }

    private ScheduleDetailBinding2(View mapRoot, Object[] bindings) {
        // By id: actionButton is button_opening_email, dateText is date, durationText is duration,
        // iconView is icon, arrowView is image_failed_map, infoLabel and infoValue are info_label
        // and info_value, emailContainer is information_container, descriptionText and
        // descriptionContainer are location and location_container, mapView is location_map,
        // mapContainer is progress, titleText is summary, dateContainer is supplier_container, and
        // subtitleText is supplier_name.
        super(mapRoot, (Button) bindings[16], (TextView) bindings[8], (TextView) bindings[9], (ImageView) bindings[2], (ImageView) bindings[20], (TextView) bindings[22], (TextView) bindings[23], (LinearLayout) bindings[21], (TextView) bindings[18], (LinearLayout) bindings[17], (MikoshiMapView) bindings[19], (FrameLayout) bindings[24], (TextView) bindings[4], (LinearLayout) bindings[1], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        mapRoot.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // The binding starts dirty, so hasPendingBindings returns true until the scheduled
            // pass clears it.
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
        synchronized (this) {
            // Clearing the flag is the whole pass because nothing is bound.
            this.dirtyFlags = 0;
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
        // Always false because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
