/*
 * Concrete binding for a campaign row. The constructor maps the inflated tree into the base
 * class's view fields, sets the full-rebind bit and requests a rebind. executeBindings takes the
 * dirty bits, reads the campaign, detail and label slots, and refreshes only the views whose mask
 * matches. On a full rebind it also attaches a BindingClickCallback, built with this binding and
 * id 1, to the root. onClick then passes the current campaign to the handler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.R;
import co.nordevik.mikoshi.model.data.Campaign;
import co.nordevik.mikoshi.model.data.Item;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.callback.BindingClickCallback;
import app.callback.BindingClickListener;
import app.listener.CampaignActionListener;
import app.ui.FragmentCallbacks;

public final class CampaignItemBindingImpl extends CampaignItemBinding implements
        BindingClickListener {
    /**
     * Bits: 0x1 campaign texts, 0x2 detail, 0x8 label, and 0x10 full rebind. Each mask used in
     * executeBindings includes 0x10, so a full rebind refreshes every view.
     */
    public long dirtyFlags = -1L;
    public final BindingClickCallback clickListener;

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 7 to 17 come from view ids. Slots 1 to 6 have no id entry and are found through
        // the layout's binding tags; slot 0 is the root. This gives the 18 slots requested below.
        viewIdMap.put(R.id.imageView, 7);
        viewIdMap.put(R.id.divider, 8);
        viewIdMap.put(R.id.values_container, 9);
        viewIdMap.put(R.id.linearLayout, 10);
        viewIdMap.put(R.id.editTextTextPersonName, 11);

        viewIdMap.put(R.id.capacity2, 12);
        viewIdMap.put(R.id.linearLayout2, 13);
        viewIdMap.put(R.id.editTextTextPersonName2, 14);
        viewIdMap.put(R.id.linearLayout3, 15);
        viewIdMap.put(R.id.view, 16);
        viewIdMap.put(R.id.capacity4, 17);
    }

    @Override
    public final void onClick(int i) {
        // The campaign is read at click time, so the tap reports whatever campaign is bound then,
        // even if it is null.
        Campaign campaign =
                this.campaign;
        CampaignActionListener campaignActionListener =
                this.handler;
        boolean hasHandler =
                (campaignActionListener != null);
        // With no handler the tap is ignored. Otherwise the handler must be a FragmentCallbacks,
        // or the cast throws.
        if (hasHandler) {
            ((FragmentCallbacks) campaignActionListener)
                    .onCampaignSelected(campaign);
        }
    }

    public CampaignItemBindingImpl(View v) {
        this(v, mapBindings(null, v, 18, null, viewIdMap));
    }

    private CampaignItemBindingImpl(View v, Object[] anyObjects) {
        // Slots are passed in the base constructor's order. For example, slot 3 becomes costView
        // and slot 1 becomes titleView, while 7, 8 and 16 are the id-mapped image, divider and
        // spacer views.
        super(v,
                (TextView)             anyObjects[3],
                (TextView)             anyObjects[5],
                (ConstraintLayout)     anyObjects[0],
                (View)                 anyObjects[8],
                (TextView)             anyObjects[4],
                (ImageView)            anyObjects[7],
                (TextView)             anyObjects[1],
                (TextView)             anyObjects[6],
                (TextView)             anyObjects[2],
                (View)                 anyObjects[16]);

        // The tagged views and the root have their binding tags cleared once mapping has used
        // them, leaving their plain tags free.
        this.costView.setTag(null);
        this.nameView.setTag(null);
        this.rootLayout.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        this.capacityView.setTag(null);
        this.supplierView.setTag(null);

        v.setTag(R.id.dataBinding, this);
        clickListener = new BindingClickCallback(this, 1);
        synchronized (this) {
            // Only the full-rebind bit is set, so the first pass sets every text and attaches the
            // click listener.
            this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }

        Campaign campaign =
                this.campaign;
        String detail =
                this.detail;
        String label =
                this.label;

        String extractedCapacity  = null;
        String extractedSupplier  = null;
        String extractedPoint     = null;
        String title              = null;

        // True when the campaign bit or the full-rebind bit is set. Flags of 0x10 give 0x10 & 0x11
        // = 0x10, so this runs; flags of 0x2 skip it.
        boolean capacityFlag = (flags & 0x11L) != 0;
        if (capacityFlag) {
            List<?> items = null;

            // A null campaign leaves cost, title and capacity null, and the views are then cleared
            // rather than skipped.
            if (campaign != null) {
                extractedCapacity     = campaign.getCapacity();
                items                 = campaign.getItems();
                extractedPoint        = campaign.getPoint();
                title                 = campaign.getTitle();
            }

            Item firstItem = null;
            if (items != null) {
                // An empty list is treated like a missing one. Size 0 yields null, so supplierView
                // gets null text instead of get(0) throwing.
                firstItem = (Item) ((items.size() <= 0) ? null : items.get(0));
            }
            if (firstItem != null) {
                extractedSupplier = firstItem.getSupplier_name();
            }
        }

        // Each mask pairs one variable bit with 0x10. For example, flags of 0x8 refresh only
        // descriptionView, while the click listener is reattached only on a full rebind.
        boolean nameFlag  = (flags & 0x12L) != 0;
        boolean clickFlag = (flags & 0x10L) != 0;
        boolean descFlag  = (flags & 0x18L) != 0;

        if (capacityFlag) {
            TextViewBindingAdapter.setText(this.costView,       extractedPoint);
            TextViewBindingAdapter.setText(this.titleView,      title);
            TextViewBindingAdapter.setText(this.capacityView,   extractedCapacity);
            TextViewBindingAdapter.setText(this.supplierView,   extractedSupplier);
        }

        if (nameFlag) {
            TextViewBindingAdapter.setText(this.nameView, detail);
        }

        if (clickFlag) {
            this.rootLayout.setOnClickListener(clickListener);
        }

        if (descFlag) {
            TextViewBindingAdapter.setText(this.descriptionView, label);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any bit still set means executeBindings has work left, so the binding reports pending
        // bindings.
        synchronized (this) {
            return dirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x10L;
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
