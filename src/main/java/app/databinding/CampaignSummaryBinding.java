/*
 * Binds a campaign summary layout and handles taps on its detail view. executeBindings reads the
 * campaign, side text and note text under a bit mask. Bit 1 updates capacity, title, point and
 * supplier, bit 2 the side view and bit 8 the note view. Bit 16 is in all three masks and also
 * attaches the click callback. A tap comes back through onClick, which forwards the current
 * campaign to the action listener. The constructor and invalidateAll set bit 16 and request a
 * rebind, and dirtyFlags is only touched under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.FragmentCallbacks;

import androidx.databinding.ViewDataBinding;

import app.callback.BindingClickCallback;
import app.callback.BindingClickListener;

import co.nordevik.mikoshi.R;
import co.nordevik.mikoshi.model.data.Campaign;
import co.nordevik.mikoshi.model.data.Item;

import java.util.List;

import app.listener.CampaignActionListener;

public final class CampaignSummaryBinding extends DetailItemBinding implements BindingClickListener {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    /**
     * Routes clicks on the detail view back to onClick. It is created once in the constructor and
     * reused on every rebind.
     */
    public final BindingClickCallback clickCallback;
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.imageView, 8);
        viewIndexes.put(R.id.divider, 9);
        viewIndexes.put(R.id.linearLayout, 10);
        viewIndexes.put(R.id.editTextTextPersonName, 11);
        viewIndexes.put(R.id.capacity2, 12);
        viewIndexes.put(R.id.linearLayout2, 13);
        viewIndexes.put(R.id.editTextTextPersonName2, 14);
        viewIndexes.put(R.id.linearLayout3, 15);
        viewIndexes.put(R.id.view, 16);
        viewIndexes.put(R.id.capacity4, 17);
    }

    public CampaignSummaryBinding(View view) {
        // 18 is the array size: the root at slot 0 through slot 17.
        this(view, mapBindings(null, view, 18, null, viewIndexes));
    }

    private CampaignSummaryBinding(View view, Object[] bindings) {
        // Slots 1 to 7 are absent from viewIndexes. The views in them have their layout tags
        // cleared below.
        super(view, (TextView) bindings[4], (TextView) bindings[6], (ConstraintLayout) bindings[1], (View) bindings[9], (TextView) bindings[5], (ImageView) bindings[8], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[3], (View) bindings[16]);
        this.dirtyFlags = -1;
        this.capacityView.setTag(null);
        this.sideView.setTag(null);
        this.detailView.setTag(null);
        this.noteView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.pointView.setTag(null);
        this.supplierView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.clickCallback = new BindingClickCallback(this, 1);
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int i) {
        // Both values are read when the tap happens, not when the row was bound, so the latest
        // campaign and listener are used. A null listener makes the tap do nothing, and a null
        // campaign is passed on as is.
        Campaign campaign = this.campaign;
        CampaignActionListener campaignActionListener = this.actionListener;
        boolean campaignActionListener2 = true;
        if (campaignActionListener == null) {
            campaignActionListener2 = false;
        }
        // The listener must also be a FragmentCallbacks, or this cast throws ClassCastException.
        if (campaignActionListener2) {
            ((FragmentCallbacks) campaignActionListener).onCampaignSelected(campaign);
        }
    }

    @Override
    public final void executeBindings() {
        String str;
        String str2;
        String str3;
        String str4;
        List<Item> list;
        long j;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes made during this pass
            // schedule another one instead of being dropped.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Campaign campaign = this.campaign;
        String str5 = this.sideText;
        String str6 = this.noteText;
        // 17 is bits 1 and 16. For example, after invalidateAll dirtyFlags is 16, and 17 & 16 is
        // nonzero, so the campaign group is written.
        long j2 = 17 & j;
        if (j2 != 0) {
            // A null campaign leaves capacity, title, point and the item list null, so the
            // supplier also becomes null below and all four views are cleared.
            if (campaign != null) {
                String capacity = campaign.getCapacity();
                List<Item> items = campaign.getItems();
                str3 = campaign.getPoint();
                str4 = campaign.getTitle();
                list = items;
                str = capacity;
            } else {
                str = null;
                list = null;
                str3 = null;
                str4 = null;
            }
            // The supplier shown is the one of the campaign's first item
            Item item = list != null ? (Item) (list.size() > 0 ? list.get(0) : null) : null;
            // With items [A, B], A's supplier name is shown. With no items or a null list, item is
            // null and the supplier view is cleared.
            str2 = item != null ? item.getSupplier_name() : null;
        } else {
            str = null;
            str2 = null;
            str3 = null;
            str4 = null;
        }
        // 18 is bits 2 and 16 for the side text, and 24 is bits 8 and 16 for the note text.
        long j3 = 18 & j;
        long j4 = 24 & j;
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.capacityView, str);
            TextViewBindingAdapter.setText(this.titleView, str4);
            TextViewBindingAdapter.setText(this.pointView, str3);
            TextViewBindingAdapter.setText(this.supplierView, str2);
        }
        if (j3 != 0) {
            TextViewBindingAdapter.setText(this.sideView, str5);
        }
        // The listener is attached only on a full invalidation, which the constructor always
        // requests. It stays attached through later partial passes.
        if ((j & 16) != 0) {
            this.detailView.setOnClickListener(this.clickCallback);
        }
        if (j4 != 0) {
            TextViewBindingAdapter.setText(this.noteView, str6);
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
            this.dirtyFlags = 16L;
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
