/*
 * Binds the item row layout with no data variables: five views are gathered by id, four are passed
 * to the base fields and the root tag is cleared. A dirty flag, guarded by this object's lock, is
 * set at construction and by invalidateAll and cleared by executeBindings. hasPendingBindings
 * reports whether the flag is nonzero, so one empty rebind follows each invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.R;

public final class ItemFeedbackBinding extends ItemBaseBinding {
    public ItemFeedbackBinding(View view) {
        // Five slots: index 0 for the root ConstraintLayout and 1 to 4 from sViewsWithIds. For
        // example, R.id.feedback lands in bindings[3], which becomes feedbackButton.
        this(view, mapBindings(null, view, 5, null, sViewsWithIds));
    }

    private ItemFeedbackBinding(View view, Object[] bindings) {
        super(view, (View) bindings[4], (ImageButton) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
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
        sViewsWithIds.put(R.id.item_image, 1);
        sViewsWithIds.put(R.id.item_text, 2);
        sViewsWithIds.put(R.id.feedback, 3);
        sViewsWithIds.put(R.id.divider, 4);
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
        // No variables exist, so every id is refused and the caller sees false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
