/*
 * Binds a payment item layout. The static table assigns view ids to slots 1 to 16, mapBindings
 * fills a 17-slot array from the root, and the constructor passes eleven of those views to
 * PurchaseLogBinding. The binding declares no variables, so executeBindings only clears the dirty
 * flags and setVariable rejects every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.R;

import androidx.databinding.ViewDataBinding;

public final class PaymentItemBinding extends PurchaseLogBinding {

    /**
     * Slot 0 is the root and the others come from this table, so the array size of 17 is the
     * highest index, 16, plus one.
     */
    public static final SparseIntArray viewIdIndexes;

    /**
     * Guarded by this binding's monitor; a nonzero value means a pass is pending.
     */
    public long dirtyFlags;

    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.headerView, 1);
        viewIdIndexes.put(R.id.leftLineView, 2);
        viewIdIndexes.put(R.id.linearLayout, 3);
        viewIdIndexes.put(R.id.year, 4);
        viewIdIndexes.put(R.id.textView2, 5);
        viewIdIndexes.put(R.id.month, 6);
        viewIdIndexes.put(R.id.rightLineView, 7);
        viewIdIndexes.put(R.id.bodyView, 8);
        viewIdIndexes.put(R.id.iconImage, 9);
        viewIdIndexes.put(R.id.supplierName, 10);
        viewIdIndexes.put(R.id.textViewDate, 11);
        viewIdIndexes.put(R.id.divider, 12);
        viewIdIndexes.put(R.id.itemContainer, 13);
        viewIdIndexes.put(R.id.folderContainer, 14);
        viewIdIndexes.put(R.id.amazonScrapingButton, 15);
        viewIdIndexes.put(R.id.paymentTotal, 16);
    }

    public PaymentItemBinding(View mapRoot) {
        // mapBindings walks the root's view tree and places each view whose id appears in
        // viewIdIndexes at its slot; an id that is not found leaves its slot null.
        this(mapRoot, mapBindings(null, mapRoot, 17, null, viewIdIndexes));
    }

    private PaymentItemBinding(View mapRoot, Object[] bindings) {
        // Slots 1, 3, 4, 5, 6 and 8 are mapped but not passed on; each passed slot is cast, so a
        // view of another class under that id throws ClassCastException here.
        super(mapRoot, (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[0], (View) bindings[12], (LinearLayout) bindings[14], (ImageView) bindings[9], (LinearLayout) bindings[13], (View) bindings[2], (TextView) bindings[16], (View) bindings[7], (TextView) bindings[10], (TextView) bindings[11]);
        this.dirtyFlags = -1;
        rootView.setTag(null);
        // Tags the root with this binding so the data-binding library can look it up from the
        // view.
        mapRoot.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Setting 0x2 under the lock makes hasPendingBindings return true until the pass
            // scheduled by requestRebind runs.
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
        // Nothing is bound, so clearing the flags is the whole pass, after which
        // hasPendingBindings returns false.
        synchronized (this) {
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
        // Returns false for every id because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
