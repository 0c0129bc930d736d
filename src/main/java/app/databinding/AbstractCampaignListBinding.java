/*
 * Holds the four views of a campaign list screen as final fields set once by the constructor: a
 * back button, the list, a progress overlay and a pull-to-refresh wrapper.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCampaignListBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final RecyclerView campaignRecyclerView;
    public final FrameLayout progressContainer;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public AbstractCampaignListBinding(View view, ImageButton imageButton, FrameLayout frameLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout2) {
        // Passes no binding component and zero observable local fields.
        super(null, view, 0);
        this.backButton = imageButton;
        this.progressContainer = frameLayout;
        this.campaignRecyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout2;
    }
}
