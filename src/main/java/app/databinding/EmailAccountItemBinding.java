/*
 * Abstract binding for a selectable email-account row, holding a check box, an email TextView, a
 * provider icon and the root layout. It has no variable slots, and the constructor only stores the
 * four views.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class EmailAccountItemBinding extends ViewDataBinding {

    public static final int NO_INDEX = 0;
    public final CheckBox checkBox;
    public final TextView emailView;
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;

    public EmailAccountItemBinding(View v, CheckBox checkBox, TextView emailView, ConstraintLayout rootLayout, ImageView iconView) {
        super(null, v, 0);
        this.checkBox = checkBox;
        this.emailView = emailView;
        this.rootLayout = rootLayout;
        this.iconView = iconView;
    }
}
