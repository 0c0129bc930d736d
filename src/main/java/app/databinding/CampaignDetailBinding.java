/*
 * Binds a campaign detail layout by writing the campaign's title, description, capacity and point
 * texts, plus a supplier name and a remaining-terms text, into text views during executeBindings.
 * dirtyFlags is a bit set guarded by the object's lock. Bit 1 selects the campaign group, bit 2
 * the supplier view and bit 4 the terms view. Bit 8 is part of all three masks, so a full
 * invalidation redraws every group. The constructor and invalidateAll set bit 8 and call
 * requestRebind, which leads to executeBindings on a later frame.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.ViewDataBinding;

import co.nordevik.mikoshi.R;
import co.nordevik.mikoshi.model.data.Campaign;

public final class CampaignDetailBinding extends CampaignDetailsBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        // Slots 1 to 6, which hold the bound text views, are absent from this table. Only the
        // other views are looked up by id.
        viewIndexes.put(R.id.scrollView, 7);
        viewIndexes.put(R.id.image_view_image, 8);
        viewIndexes.put(R.id.text_view_campaign_supplier_name, 9);
        viewIndexes.put(R.id.divider, 10);
        viewIndexes.put(R.id.text_view_point_title, 11);
        viewIndexes.put(R.id.text_view_point_unit, 12);
        viewIndexes.put(R.id.constraint_layout, 13);
        viewIndexes.put(R.id.text_view_capacity_remain, 14);
        viewIndexes.put(R.id.text_view_capacity_unit, 15);
        viewIndexes.put(R.id.text_view_terms_remain, 16);
        viewIndexes.put(R.id.constraint_layout_over_view, 17);
        viewIndexes.put(R.id.text_view_over_view_title, 18);
        viewIndexes.put(R.id.constraint_layout_over_view_image, 19);
        viewIndexes.put(R.id.image_view_over_view, 20);
        viewIndexes.put(R.id.text_view_over_view_details, 21);
        viewIndexes.put(R.id.text_view_campaign_description_title, 22);
        viewIndexes.put(R.id.text_view_about_title, 23);
        viewIndexes.put(R.id.text_view_about, 24);
        viewIndexes.put(R.id.view_scroll_bottom_space, 25);
        viewIndexes.put(R.id.button_registration, 26);
        viewIndexes.put(R.id.progress, 27);
    }

    public CampaignDetailBinding(View view) {
        // 28 is the array size: the root at slot 0 through the progress overlay at slot 27.
        this(view, mapBindings(null, view, 28, null, viewIndexes));
    }

    private CampaignDetailBinding(View view, Object[] bindings) {
        super(view, (Button) bindings[26], (View) bindings[10], (ImageView) bindings[8], (ImageView) bindings[20], (FrameLayout) bindings[27], (TextView) bindings[24], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[5], (View) bindings[25]);
        // -1 sets every bit, and the synchronized store below narrows it to 8 before any rebind is
        // requested.
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Clears the tag each bound view carried in the layout, after mapBindings has used it to
        // find the view.
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        this.capacityView.setTag(null);
        this.pointView.setTag(null);
        this.termsView.setTag(null);
        this.supplierView.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        String str;
        String str2;
        String str3;
        String str4;
        long j;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change made while the views
            // are being written marks a new pass instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Campaign campaign = this.campaign;
        String str6 = this.supplierName;
        String str7 = this.termsRemain;
        // 9 is bits 1 and 8. For example, dirtyFlags 8 gives 9 & 8 = 8, so the campaign texts are
        // written.
        long j2 = 9 & j;
        if (j2 != 0) {
            // A null campaign leaves all four values null, so setText clears those views rather
            // than keeping old text.
            if (campaign != null) {
                String capacity = campaign.getCapacity();
                String description = campaign.getDescription();
                String point = campaign.getPoint();
                str4 = campaign.getTitle();
                str3 = point;
                str2 = capacity;
                str = description;
            } else {
                str = null;
                str2 = null;
                str3 = null;
                str4 = null;
            }
        } else {
            str = null;
            str2 = null;
            str3 = null;
            str4 = null;
        }
        // 10 is bits 2 and 8 for the supplier name, and 12 is bits 4 and 8 for the terms text. For
        // example, dirtyFlags 4 updates only the terms view.
        long j3 = 10 & j;
        long j4 = j & 12;
        // Only groups whose bit is set are written, so a supplier-only pass leaves the campaign
        // texts untouched.
        if (j2 != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, str);
            TextViewBindingAdapter.setText(this.titleView, str4);
            TextViewBindingAdapter.setText(this.capacityView, str2);
            TextViewBindingAdapter.setText(this.pointView, str3);
        }
        if (j4 != 0) {
            TextViewBindingAdapter.setText(this.termsView, str7);
        }
        if (j3 != 0) {
            TextViewBindingAdapter.setText(this.supplierView, str6);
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
            this.dirtyFlags = 8;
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
