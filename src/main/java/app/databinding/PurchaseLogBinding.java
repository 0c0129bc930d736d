package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the list_item_orderhistory binding (PaymentItemBinding); the views in the order the
 * subclass passes them.
 */
public abstract class PurchaseLogBinding extends ViewDataBinding {
    public final ConstraintLayout amazonScrapingButton;
    public final ConstraintLayout rootView;
    public final View dividerView;
    public final LinearLayout folderContainer;
    public final ImageView supplierIcon;
    public final LinearLayout itemsContainer;
    public final View leftLineView;
    public final TextView paymentTotalText;
    public final View rightLineView;
    public final TextView supplierNameText;
    public final TextView orderDateText;

    public PurchaseLogBinding(View root, ConstraintLayout amazonScrapingButton, ConstraintLayout rootView, View dividerView, LinearLayout folderContainer, ImageView supplierIcon, LinearLayout itemsContainer, View leftLineView, TextView paymentTotalText, View rightLineView, TextView supplierNameText, TextView orderDateText) {
        super(null, root, 0);
        this.amazonScrapingButton = amazonScrapingButton;
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.folderContainer = folderContainer;
        this.supplierIcon = supplierIcon;
        this.itemsContainer = itemsContainer;
        this.leftLineView = leftLineView;
        this.paymentTotalText = paymentTotalText;
        this.rightLineView = rightLineView;
        this.supplierNameText = supplierNameText;
        this.orderDateText = orderDateText;
    }
}
