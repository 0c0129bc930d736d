package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.PointPassBookFragmentHolder;
import co.nordevik.mikoshi.model.data.PointHistory;

/**
 * Base for the list_item_point_history binding (PointHistoryItemBinding). The four texts are shown
 * when the subclass binds; a tap goes to holder with pointHistory.
 */
public abstract class ItemRowBinding extends ViewDataBinding {
    public final TextView subtitleView;
    public final TextView balanceView;
    public final TextView pointTextView;
    public final TextView amountView;
    public final TextView titleView;
    public final View hSeparator;
    public final View vSeparator;
    public String titleText;
    public String subtitleText;
    public String amountText;
    public String balanceText;
    public PointPassBookFragmentHolder holder;
    public PointHistory pointHistory;

    public ItemRowBinding(View root, TextView subtitleView, TextView balanceView, TextView pointTextView, TextView amountView, TextView titleView, View hSeparator, View vSeparator) {
        super(null, root, 0);
        this.subtitleView = subtitleView;
        this.balanceView = balanceView;
        this.pointTextView = pointTextView;
        this.amountView = amountView;
        this.titleView = titleView;
        this.hSeparator = hSeparator;
        this.vSeparator = vSeparator;
    }
}
