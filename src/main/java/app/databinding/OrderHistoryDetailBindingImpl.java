/*
 * Concrete binding for an order-history detail screen, extending OrderHistoryDetailBinding. The
 * constructor maps the inflated tree into the base binding's fields, clears the binding tags,
 * marks the binding dirty and requests a rebind. executeBindings takes and clears the dirty bits
 * under the lock. When those bits include bit 0x1 or the full-rebind bit, it writes the purchase
 * log's supplier name into supplierView and sets no other view. setVariable and onFieldChange
 * refuse every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import co.nordevik.mikoshi.R;
import co.nordevik.mikoshi.model.data.PurchaseLogV2;

import androidx.databinding.adapters.TextViewBindingAdapter;

public final class OrderHistoryDetailBindingImpl extends OrderHistoryDetailBinding {
    public static final SparseIntArray SparseIntArray_viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slots 2 to 17 come from view ids. Slot 1 has no id entry, so it is found through the
        // layout's binding tag; slot 0 is the root, giving 18 slots.
        SparseIntArray_viewIdMap.put(R.id.header, 2);
        SparseIntArray_viewIdMap.put(R.id.dateLabel, 3);
        SparseIntArray_viewIdMap.put(R.id.iconImage, 4);
        SparseIntArray_viewIdMap.put(R.id.lineView1, 5);
        SparseIntArray_viewIdMap.put(R.id.goods_label, 6);
        SparseIntArray_viewIdMap.put(R.id.amazonAlignmentTriggerAnnounce, 7);
        SparseIntArray_viewIdMap.put(R.id.amazonAlignmentTrigger, 8);
        SparseIntArray_viewIdMap.put(R.id.recycler_view_order_history_Details, 9);
        SparseIntArray_viewIdMap.put(R.id.footer, 10);
        SparseIntArray_viewIdMap.put(R.id.lineVew2, 11);
        SparseIntArray_viewIdMap.put(R.id.payment_amount_label, 12);
        SparseIntArray_viewIdMap.put(R.id.description_label, 13);
        SparseIntArray_viewIdMap.put(R.id.total_payment, 14);
        SparseIntArray_viewIdMap.put(R.id.openMailButton, 15);
        SparseIntArray_viewIdMap.put(R.id.bottom_space_view, 16);
        SparseIntArray_viewIdMap.put(R.id.progress, 17);
    }

    public OrderHistoryDetailBindingImpl(View v) {
        this(v, mapBindings(null, v, 18, null, SparseIntArray_viewIdMap));
    }

    private OrderHistoryDetailBindingImpl(View v, Object[] anyObjects) {
        // Eleven views are passed in the base constructor's order, e.g. slot 7 first and slot 14
        // last; the root and several id-mapped slots are looked up but not kept.
        super(v,
                (ConstraintLayout) anyObjects[7],
                (View)             anyObjects[16],
                (TextView)         anyObjects[3],
                (ImageView)        anyObjects[4],
                (View)             anyObjects[11],
                (View)             anyObjects[5],
                (Button)           anyObjects[15],
                (FrameLayout)      anyObjects[17],
                (RecyclerView)     anyObjects[9],
                (TextView)         anyObjects[1],
                (TextView)         anyObjects[14]);

        ((ConstraintLayout) anyObjects[0]).setTag(null);
        this.supplierView.setTag(null);
        v.setTag(R.id.dataBinding, this);
        // 2 is the full-rebind bit, so the first executeBindings refreshes the supplier text.
        synchronized (this) { dirtyFlags = 2; }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long bits;
        synchronized (this) {
            bits = dirtyFlags;
            dirtyFlags = 0;
        }

        PurchaseLogV2 logV2 = this.purchaseLog;
        String supplierName = null;

        // Mask 0x3 is bit 0x1 plus the full-rebind bit 0x2. For example, bits of 2 after
        // invalidateAll give 2 & 3 = 2, so the text is refreshed.
        boolean isNestedBindings = (bits & 0x3L) != 0;
        // A null purchaseLog leaves supplierName null, and the supplier text is then cleared
        // rather than left stale.
        if (isNestedBindings && logV2 != null) {
            supplierName = logV2.getSupplier_name();
        }
        if (isNestedBindings) {
            TextViewBindingAdapter.setText(supplierView, supplierName);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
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
