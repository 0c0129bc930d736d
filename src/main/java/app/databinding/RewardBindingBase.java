/*
 * Abstract data-binding base holding fourteen views of a reward layout: two buttons, five ticket
 * images, four text views, a card and three containers. RewardBinding supplies them from its
 * mapped array, and each field is final and assigned once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RewardBindingBase extends ViewDataBinding {

    public static final int NO_FLAGS = 0;
    public final Button getRewardButton;
    public final FrameLayout timeLeftContainer;
    public final Button watchVideoButton;
    public final ConstraintLayout rootLayout;
    public final TextView watchableText;
    public final ConstraintLayout ticketContainer;
    public final ImageView ticket5View;
    public final ImageView ticket4View;
    public final TextView resetText;
    public final TextView timeLeftText;
    public final ImageView ticket1View;
    public final CardView headerImageCard;
    public final ImageView ticket2View;
    public final ImageView ticket3View;

    /**
     * Each parameter is stored in the field of the same name, so a field's meaning depends only on
     * what the subclass passes in that position; in RewardBinding, for example, ticketContainer
     * holds the view with id property_field.
     */
    public RewardBindingBase(View root, ConstraintLayout rootLayout, Button watchVideoButton, TextView resetText, FrameLayout timeLeftContainer, ConstraintLayout ticketContainer, ImageView ticket1View, ImageView ticket2View, ImageView ticket3View, ImageView ticket4View, ImageView ticket5View, CardView headerImageCard, TextView timeLeftText, Button getRewardButton, TextView watchableText) {
        // A null binding component and zero observed local fields, consistent with RewardBinding
        // never tracking field changes.
        super(null, root, 0);
        this.rootLayout = rootLayout;
        this.watchVideoButton = watchVideoButton;
        this.resetText = resetText;
        this.timeLeftContainer = timeLeftContainer;
        this.ticketContainer = ticketContainer;
        this.ticket1View = ticket1View;
        this.ticket2View = ticket2View;
        this.ticket3View = ticket3View;
        this.ticket4View = ticket4View;
        this.ticket5View = ticket5View;
        this.headerImageCard = headerImageCard;
        this.timeLeftText = timeLeftText;
        this.getRewardButton = getRewardButton;
        this.watchableText = watchableText;
    }
}
