/*
 * Abstract data-binding base that exposes fifteen views of a layout with a map, an action button
 * and several text rows. ScheduleDetailBinding2 picks these views out of its mapped array and
 * passes them in. Every field is final and assigned once, and the constructor registers no binding
 * component and no observed fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.nordevik.mikoshi.view.custom.MikoshiMapView;

import androidx.databinding.ViewDataBinding;

public abstract class MapItemBindingBase extends ViewDataBinding {

    public static final int NO_FLAGS = 0;
    public final Button actionButton;
    public final ImageView arrowView;
    public final TextView dateText;
    public final LinearLayout dateContainer;
    public final TextView durationText;
    public final TextView infoLabel;
    public final LinearLayout emailContainer;
    public final FrameLayout mapContainer;
    public final TextView infoValue;
    public final MikoshiMapView mapView;
    public final TextView descriptionText;
    public final LinearLayout descriptionContainer;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Each view is stored under its parameter name; which view a name receives is decided by the
     * subclass. For example, ScheduleDetailBinding2 passes information_container as emailContainer
     * and the progress view as mapContainer.
     */
    public MapItemBindingBase(View root, Button actionButton, TextView dateText, TextView durationText, ImageView iconView, ImageView arrowView, TextView infoLabel, TextView infoValue, LinearLayout emailContainer, TextView descriptionText, LinearLayout descriptionContainer, MikoshiMapView mapView, FrameLayout mapContainer, TextView titleText, LinearLayout dateContainer, TextView subtitleText) {
        // A null binding component and a zero local field count match ScheduleDetailBinding2,
        // whose onFieldChange always returns false.
        super(null, root, 0);
        this.actionButton = actionButton;
        this.dateText = dateText;
        this.durationText = durationText;
        this.iconView = iconView;
        this.arrowView = arrowView;
        this.infoLabel = infoLabel;
        this.infoValue = infoValue;
        this.emailContainer = emailContainer;
        this.descriptionText = descriptionText;
        this.descriptionContainer = descriptionContainer;
        this.mapView = mapView;
        this.mapContainer = mapContainer;
        this.titleText = titleText;
        this.dateContainer = dateContainer;
        this.subtitleText = subtitleText;
    }
}
