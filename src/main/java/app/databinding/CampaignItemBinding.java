/*
 * Abstract binding for a campaign list row. It keeps the row's root, image, divider, spacer and
 * seven TextViews. It also has public slots for the Campaign, two strings (detail and label) and a
 * CampaignActionListener. CampaignItemBindingImpl fills the text views from these slots and sends
 * row clicks to the handler.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.model.data.Campaign;

import androidx.databinding.ViewDataBinding;
import app.listener.CampaignActionListener;

public abstract class CampaignItemBinding extends ViewDataBinding {

    public final TextView costView;
    public final TextView nameView;
    public final ConstraintLayout rootLayout;
    public final View dividerView;
    public final TextView descriptionView;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView capacityView;
    public final TextView supplierView;
    public final View spacerView;
    /**
     * Supplies points, title, capacity and the first item's supplier name to the row. A null
     * campaign leaves those texts null.
     */
    public Campaign campaign;
    /**
     * Written into nameView when its dirty bit or the full-rebind bit is set.
     */
    public String detail;
    /**
     * Receives the tapped campaign through onCampaignSelected. The implementation casts it to
     * FragmentCallbacks, so a handler set here must be one.
     */
    public CampaignActionListener handler;
    /**
     * Written into descriptionView.
     */
    public String label;

    public CampaignItemBinding(View v, TextView costView, TextView nameView, ConstraintLayout rootLayout, View dividerView, TextView descriptionView, ImageView imageView, TextView titleView, TextView capacityView, TextView supplierView, View spacerView) {
        super(null, v, 0);
        this.costView = costView;
        this.nameView = nameView;
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.descriptionView = descriptionView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.capacityView = capacityView;
        this.supplierView = supplierView;
        this.spacerView = spacerView;
    }
}
