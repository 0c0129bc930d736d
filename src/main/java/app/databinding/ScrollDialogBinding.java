/*
 * Plain holder for a scroll dialog's scroll view, title, confirm button and content frame; unlike
 * the other bindings, it does not extend ViewDataBinding.
 */
package app.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ScrollDialogBinding {

    public final Button confirmButton;
    public final FrameLayout contentContainer;
    public final ScrollView scrollView;
    public final TextView titleText;

    /**
     * The trailing int is accepted but never stored.
     */
    public ScrollDialogBinding(ScrollView scrollView, TextView titleText, Button confirmButton, FrameLayout contentContainer, int i) {
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.contentContainer = contentContainer;
    }
}
