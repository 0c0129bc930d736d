/*
 * Binds a point item row with no data variables: seven views are gathered by id, four are passed
 * to the superclass constructor and the root's tag is cleared. A dirty flag under this object's
 * lock is set at construction and by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings. As a result, one empty rebind follows each invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.R;

public final class PointItemBinding extends ItemBindingBase {
    public PointItemBinding(View view) {
        // Seven slots: 0 for the root ConstraintLayout and 1 to 6 from sViewsWithIds; the count
        // must exceed the largest mapped index.
        this(view, mapBindings(null, view, 7, null, sViewsWithIds));
    }

    private PointItemBinding(View view, Object[] bindings) {
        // Argument order differs from slot order: earned_point in slot 6 goes first, then the
        // image in slot 1, the name in slot 2 and the subtotal in slot 4.
        super(view, (TextView) bindings[6], (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[4]);
        // These views are only type-checked, not kept.
        LinearLayout earnedPointSet = (LinearLayout) bindings[5];
        LinearLayout linearLayout = (LinearLayout) bindings[3];
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        sViewsWithIds.put(R.id.item_image_view, 1);
        sViewsWithIds.put(R.id.item_name, 2);
        sViewsWithIds.put(R.id.linearLayout, 3);
        sViewsWithIds.put(R.id.sub_total, 4);
        sViewsWithIds.put(R.id.earned_point_set, 5);
        sViewsWithIds.put(R.id.earned_point, 6);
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
