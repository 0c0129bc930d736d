package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.nordevik.mikoshi.model.data.PurchaseLogV2;

/**
 * Base for the fragment_order_history_details binding (OrderHistoryDetailBindingImpl). purchaseLog
 * gives the supplier name that the subclass shows.
 */
public abstract class OrderHistoryDetailBinding extends ViewDataBinding {
    public final ConstraintLayout amazonExplanationButton;
    public final View bottomSpaceView;
    public final TextView dateLabel;
    public final ImageView iconImage;
    public final View lineView2;
    public final View lineView1;
    public final Button openMailButton;
    public final FrameLayout progress;
    public final RecyclerView recyclerView;
    public final TextView supplierView;
    public final TextView totalPayment;
    public PurchaseLogV2 purchaseLog;

    public OrderHistoryDetailBinding(View root, ConstraintLayout amazonExplanationButton, View bottomSpaceView, TextView dateLabel, ImageView iconImage, View lineView2, View lineView1, Button openMailButton, FrameLayout progress, RecyclerView recyclerView, TextView supplierView, TextView totalPayment) {
        super(null, root, 0);
        this.amazonExplanationButton = amazonExplanationButton;
        this.bottomSpaceView = bottomSpaceView;
        this.dateLabel = dateLabel;
        this.iconImage = iconImage;
        this.lineView2 = lineView2;
        this.lineView1 = lineView1;
        this.openMailButton = openMailButton;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.supplierView = supplierView;
        this.totalPayment = totalPayment;
    }
}
