/*
 * Abstract data-binding base that holds one icon view and three text views of an item layout, all
 * supplied by a subclass together with the root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBindingBase extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView valueText;

    public ItemBindingBase(View root, TextView valueText, ImageView iconView, TextView titleText, TextView subtitleText) {
        // Passes a null binding component and zero local observable fields, so no field changes
        // are tracked.
        super(null, root, 0);
        this.valueText = valueText;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
