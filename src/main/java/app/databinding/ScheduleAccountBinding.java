package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of list_item_schedule_calendar_account: one calendar row of the schedule accounts
 * screen, with the check box that shows or hides the calendar.
 */
public abstract class ScheduleAccountBinding extends ViewDataBinding {
    public static final int NO_POSITION = 0;
    public final ConstraintLayout rootLayout;
    public final CheckBox checkBox;
    public final TextView nameText;

    public ScheduleAccountBinding(View root, ConstraintLayout rootLayout, CheckBox checkBox, TextView nameText) {
        super(null, root, 0);
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.nameText = nameText;
    }
}
