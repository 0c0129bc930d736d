/*
 * Abstract binding for a schedule row, holding its title, time and divider views. It also has
 * public slots for the ScheduleItem shown and a ScheduleItemNavigator named viewModel. The
 * constructor only stores the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import co.nordevik.mikoshi.model.data.ScheduleItem;

import androidx.databinding.ViewDataBinding;
import app.ui.ScheduleItemNavigator;

public abstract class ScheduleItemBinding extends ViewDataBinding {

    public static final int NO_INDEX = 0;
    public final TextView titleView;
    public final TextView timeView;
    public final View divider;
    public ScheduleItem scheduleItem;
    public ScheduleItemNavigator viewModel;

    public ScheduleItemBinding(View v, TextView titleView, TextView timeView, View divider) {
        super(null, v, 0);
        this.titleView = titleView;
        this.timeView = timeView;
        this.divider = divider;
    }
}
