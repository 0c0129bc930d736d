package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Base for the fragment_campaign binding (CampaignListBinding); the views in the order the
 * subclass passes them.
 */
public abstract class CampaignBinding extends ViewDataBinding {
    public final ViewPager2 bannerViewPager;
    public final View bottomSpaceView;
    public final LinearLayout listContainer;
    public final RecyclerView menuRecyclerView;
    public final LinearLayout pageIndicatorLayout;
    public final FrameLayout loadingLayout;
    public final Button lookCampaignsButton;
    public final LinearLayout maxAdBanner;
    public final RecyclerView campaignRecyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ConstraintLayout upperLimitLayout;

    public CampaignBinding(View root, ViewPager2 bannerViewPager, View bottomSpaceView, LinearLayout listContainer, RecyclerView menuRecyclerView, LinearLayout pageIndicatorLayout, FrameLayout loadingLayout, Button lookCampaignsButton, LinearLayout maxAdBanner, RecyclerView campaignRecyclerView, SwipeRefreshLayout swipeRefresh, ConstraintLayout upperLimitLayout) {
        super(null, root, 0);
        this.bannerViewPager = bannerViewPager;
        this.bottomSpaceView = bottomSpaceView;
        this.listContainer = listContainer;
        this.menuRecyclerView = menuRecyclerView;
        this.pageIndicatorLayout = pageIndicatorLayout;
        this.loadingLayout = loadingLayout;
        this.lookCampaignsButton = lookCampaignsButton;
        this.maxAdBanner = maxAdBanner;
        this.campaignRecyclerView = campaignRecyclerView;
        this.swipeRefresh = swipeRefresh;
        this.upperLimitLayout = upperLimitLayout;
    }
}
