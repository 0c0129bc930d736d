package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.nordevik.mikoshi.R;

/**
 * Binding of fragment_point_pass_book: the points summary (total, provisional, expiry), the point history list with pull to refresh, a progress
 * overlay, an error panel with a retry button and the exchange button (SMS linkage check, then the point programs).
 */
public abstract class PointPassBookBinding extends ViewDataBinding {
    public final LinearLayout errorDisplay;
    public final TextView errorText;
    public final RecyclerView historyList;
    public final FrameLayout progress;
    public final Button retryButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final LinearLayout contentView;
    public final TextView totalPointText;
    public final TextView tempPointText;
    public final TextView expiredText;
    public final Button exchangeButton;

    public PointPassBookBinding(View root, LinearLayout errorDisplay, TextView errorText, RecyclerView historyList, FrameLayout progress, Button retryButton, SwipeRefreshLayout swipeRefresh, LinearLayout contentView, TextView totalPointText, TextView tempPointText, TextView expiredText, Button exchangeButton) {
        super(null, root, 0);
        this.errorDisplay = errorDisplay;
        this.errorText = errorText;
        this.historyList = historyList;
        this.progress = progress;
        this.retryButton = retryButton;
        this.swipeRefresh = swipeRefresh;
        this.contentView = contentView;
        this.totalPointText = totalPointText;
        this.tempPointText = tempPointText;
        this.expiredText = expiredText;
        this.exchangeButton = exchangeButton;
    }

    public static PointPassBookBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_point_pass_book, root, attachToRoot);
    }

    public static PointPassBookBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_point_pass_book, null, false);
    }
}
