package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import co.nordevik.mikoshi.model.data.ScheduleItem;
import co.nordevik.mikoshi.view.custom.MikoshiMapView;

/**
 * Base for the fragment_schedule_detail binding (ScheduleItemBinding3). scheduleItem gives the
 * date, duration and source name that the subclass shows.
 */
public abstract class ScheduleDetailBinding extends ViewDataBinding {
    public final Button openEmailButton;
    public final LinearLayout calendarDateContainer;
    public final TextView dateText;
    public final LinearLayout descContainer;
    public final TextView descriptionText;
    public final TextView durationText;
    public final TextView sourceNameText;
    public final LinearLayout emailOpeningContainer;
    public final ImageView addressIcon;
    public final ImageView failedImageView;
    public final TextView infoLabel;
    public final TextView infoValue;
    public final LinearLayout infoContainer;
    public final TextView locationText;
    public final LinearLayout locationContainer;
    public final MikoshiMapView mapView;
    public final FrameLayout progressFrame;
    public final TextView summaryText;
    public final LinearLayout supplierContainer;
    public final TextView supplierNameText;
    public ScheduleItem scheduleItem;

    public ScheduleDetailBinding(View root, Button openEmailButton, LinearLayout calendarDateContainer, TextView dateText, LinearLayout descContainer, TextView descriptionText, TextView durationText, TextView sourceNameText, LinearLayout emailOpeningContainer, ImageView addressIcon, ImageView failedImageView, TextView infoLabel, TextView infoValue, LinearLayout infoContainer, TextView locationText, LinearLayout locationContainer, MikoshiMapView mapView, FrameLayout progressFrame, TextView summaryText, LinearLayout supplierContainer, TextView supplierNameText) {
        super(null, root, 0);
        this.openEmailButton = openEmailButton;
        this.calendarDateContainer = calendarDateContainer;
        this.dateText = dateText;
        this.descContainer = descContainer;
        this.descriptionText = descriptionText;
        this.durationText = durationText;
        this.sourceNameText = sourceNameText;
        this.emailOpeningContainer = emailOpeningContainer;
        this.addressIcon = addressIcon;
        this.failedImageView = failedImageView;
        this.infoLabel = infoLabel;
        this.infoValue = infoValue;
        this.infoContainer = infoContainer;
        this.locationText = locationText;
        this.locationContainer = locationContainer;
        this.mapView = mapView;
        this.progressFrame = progressFrame;
        this.summaryText = summaryText;
        this.supplierContainer = supplierContainer;
        this.supplierNameText = supplierNameText;
    }
}
