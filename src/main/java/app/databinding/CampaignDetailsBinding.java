package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import co.nordevik.mikoshi.model.data.Campaign;

/**
 * Base for the fragment_campaign_details binding (CampaignDetailBinding). campaign, supplierName
 * and termsRemain are the bound values; the subclass shows them when it binds.
 */
public abstract class CampaignDetailsBinding extends ViewDataBinding {
    public final Button registrationButton;
    public final View dividerView;
    public final ImageView imageView;
    public final ImageView overViewImage;
    public final FrameLayout progressView;
    public final TextView aboutView;
    public final TextView descriptionView;
    public final TextView supplierNameLabel;
    public final TextView titleView;
    public final TextView capacityView;
    public final TextView pointView;
    public final TextView supplierView;
    public final TextView termsView;
    public final View bottomSpaceView;
    public Campaign campaign;
    public String supplierName;
    public String termsRemain;

    public CampaignDetailsBinding(View root, Button registrationButton, View dividerView, ImageView imageView, ImageView overViewImage, FrameLayout progressView, TextView aboutView, TextView descriptionView, TextView supplierNameLabel, TextView titleView, TextView capacityView, TextView pointView, TextView supplierView, TextView termsView, View bottomSpaceView) {
        super(null, root, 0);
        this.registrationButton = registrationButton;
        this.dividerView = dividerView;
        this.imageView = imageView;
        this.overViewImage = overViewImage;
        this.progressView = progressView;
        this.aboutView = aboutView;
        this.descriptionView = descriptionView;
        this.supplierNameLabel = supplierNameLabel;
        this.titleView = titleView;
        this.capacityView = capacityView;
        this.pointView = pointView;
        this.supplierView = supplierView;
        this.termsView = termsView;
        this.bottomSpaceView = bottomSpaceView;
    }
}
