/*
 * Binds the support-moving layout with no data variables: ten views are gathered by id, nine go to
 * the base fields, and the root ScrollView's tag is cleared. A dirty flag under this object's lock
 * is set at construction and by invalidateAll and cleared by executeBindings. hasPendingBindings
 * is therefore true between either of those and the next executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.R;

public final class SupportMovingBinding extends SupportMovingBaseBinding {
    public SupportMovingBinding(View view) {
        // Ten slots: 0 holds the root ScrollView and 1 to 9 come from sViewsWithIds, so the count
        // is the largest index plus one.
        this(view, mapBindings(null, view, 10, null, sViewsWithIds));
    }

    private SupportMovingBinding(View view, Object[] bindings) {
        // Slot trace: button from 8, edit fields from 5 and 7, the overall ConstraintLayout from
        // 1, progress from 9, then text views from 3, 4, 6 and 2.
        super(view, (Button) bindings[8], (EditText) bindings[5], (EditText) bindings[7], (ConstraintLayout) bindings[1], (FrameLayout) bindings[9], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[2]);
        this.dirtyFlags = -1L;
        ((ScrollView) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }

            return false;
        }
    }

    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.overall, 1);
        sViewsWithIds.put(R.id.text_view_support_moving, 2);
        sViewsWithIds.put(R.id.text_view_line_app_moving, 3);
        sViewsWithIds.put(R.id.text_view_lp_num_validation, 4);
        sViewsWithIds.put(R.id.edit_text_lp_number, 5);
        sViewsWithIds.put(R.id.text_view_phone_num_validation, 6);
        sViewsWithIds.put(R.id.edit_text_phone, 7);
        sViewsWithIds.put(R.id.button_exchange, 8);
        sViewsWithIds.put(R.id.progress, 9);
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
