package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.listener.CampaignActionListener;
import co.nordevik.mikoshi.model.data.Campaign;

/**
 * Base for the list_item_event_campaign binding (CampaignSummaryBinding). campaign, sideText and
 * noteText are shown when the subclass binds; a tap on detailView goes to actionListener.
 */
public abstract class DetailItemBinding extends ViewDataBinding {
    public final TextView capacityView;
    public final TextView sideView;
    public final ConstraintLayout detailView;
    public final View dividerView;
    public final TextView noteView;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView pointView;
    public final TextView supplierView;
    public final View spacerView;
    public Campaign campaign;
    public String sideText;
    public String noteText;
    public CampaignActionListener actionListener;

    public DetailItemBinding(View root, TextView capacityView, TextView sideView, ConstraintLayout detailView, View dividerView, TextView noteView, ImageView imageView, TextView titleView, TextView pointView, TextView supplierView, View spacerView) {
        super(null, root, 0);
        this.capacityView = capacityView;
        this.sideView = sideView;
        this.detailView = detailView;
        this.dividerView = dividerView;
        this.noteView = noteView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.pointView = pointView;
        this.supplierView = supplierView;
        this.spacerView = spacerView;
    }
}
