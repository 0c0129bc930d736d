/*
 * Abstract binding for a notification row, holding its title, subtitle, time, icon, divider and
 * root views. It also has a titleText string slot and a SelectPointProgramFragmentHolder slot
 * named viewModel. The constructor only stores the six views, and nothing in this class reads the
 * two slots.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;
import app.ui.SelectPointProgramFragmentHolder;

public abstract class NotificationItemBinding extends ViewDataBinding {

    public final TextView titleView;
    public final TextView subtitleView;
    public final ConstraintLayout rootLayout;
    public final View divider;
    public final ImageView iconView;
    public final TextView timeView;
    public String titleText;
    public SelectPointProgramFragmentHolder viewModel;

    public NotificationItemBinding(View v, TextView titleView, TextView subtitleView, ConstraintLayout rootLayout, View divider, ImageView iconView, TextView timeView) {
        super(null, v, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.iconView = iconView;
        this.timeView = timeView;
    }
}
