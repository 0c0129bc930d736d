/*
 * Base binding for an event log row. It keeps final references to the row's labels, icons, info
 * block and embedded map, plus an item and a ScheduleItemNavigator that callers assign. The
 * constructor takes the views in this order: address, address label, today label, root, icon,
 * event type icon, failed-map image, info container, info label, info value, map, duration,
 * summary. Subclasses must keep that order, since several parameters share a type and a swap would
 * still compile.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ScheduleItemNavigator;

import androidx.databinding.ViewDataBinding;

import co.nordevik.mikoshi.model.data.EventLogItem;

import com.google.android.gms.maps.MapView;

public abstract class AbstractEventLogItemBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    public final TextView addressLabelView;
    public final TextView addressView;
    public final ImageView eventTypeIcon;
    public final ImageView failedImageView;
    public final ConstraintLayout rootLayout;
    public final TextView todayView;
    public final LinearLayout infoContainer;
    public final TextView infoLabelView;
    public final TextView infoValueView;
    public final MapView mapView;
    public final TextView durationView;
    public final TextView summaryView;
    public EventLogItem item;
    public ScheduleItemNavigator mapListener;
    public final ImageView iconView;

    public AbstractEventLogItemBinding(View view, TextView textView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, TextView textView4, TextView textView5, MapView mapView2, TextView textView6, TextView textView7) {
        // Passes no binding component and zero observable local fields.
        super(null, view, 0);
        this.addressView = textView;
        this.addressLabelView = textView2;
        this.todayView = textView3;
        this.rootLayout = constraintLayout;
        this.iconView = imageView;
        this.eventTypeIcon = imageView2;
        this.failedImageView = imageView3;
        this.infoContainer = linearLayout;
        this.infoLabelView = textView4;
        this.infoValueView = textView5;
        this.mapView = mapView2;
        this.durationView = textView6;
        this.summaryView = textView7;
    }
}
