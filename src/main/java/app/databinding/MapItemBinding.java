package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;

import app.ui.ScheduleItemNavigator;
import co.nordevik.mikoshi.model.data.ScheduleItem;

/**
 * Base for the list_item_schedule_event binding (ScheduleItemBinding2). item is shown when the
 * subclass binds; a tap on rootLayout goes to mapListener.
 */
public abstract class MapItemBinding extends ViewDataBinding {
    public final TextView addressView;
    public final TextView addressLabelView;
    public final TextView supplierView;
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;
    public final ImageView eventTypeIcon;
    public final ImageView failedImageView;
    public final LinearLayout infoContainer;
    public final TextView infoLabelView;
    public final TextView infoValueView;
    public final MapView mapView;
    public final TextView durationView;
    public final TextView summaryView;
    public ScheduleItem item;
    public ScheduleItemNavigator mapListener;

    public MapItemBinding(View root, TextView addressView, TextView addressLabelView, TextView supplierView, ConstraintLayout rootLayout, ImageView iconView, ImageView eventTypeIcon, ImageView failedImageView, LinearLayout infoContainer, TextView infoLabelView, TextView infoValueView, MapView mapView, TextView durationView, TextView summaryView) {
        super(null, root, 0);
        this.addressView = addressView;
        this.addressLabelView = addressLabelView;
        this.supplierView = supplierView;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.eventTypeIcon = eventTypeIcon;
        this.failedImageView = failedImageView;
        this.infoContainer = infoContainer;
        this.infoLabelView = infoLabelView;
        this.infoValueView = infoValueView;
        this.mapView = mapView;
        this.durationView = durationView;
        this.summaryView = summaryView;
    }
}
