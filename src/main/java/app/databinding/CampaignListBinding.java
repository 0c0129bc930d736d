/*
 * Concrete binding for the campaign list layout with no bound expressions. It fills fifteen view
 * slots, passes eleven of them to the base class and keeps only a pending-rebind flag. dirtyFlags
 * is read and written under the object's lock. It is 1 after construction or invalidateAll, both
 * of which call requestRebind, and executeBindings sets it back to 0 without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.ViewDataBinding;

import co.nordevik.mikoshi.R;

public final class CampaignListBinding extends CampaignBinding {
    /**
     * Maps each view id to its slot in the array from mapBindings. Slot 0 is the root
     * ConstraintLayout, which the constructor casts.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.swipeRefresh, 1);
        viewIndexes.put(R.id.scrollView, 2);
        viewIndexes.put(R.id.banner_carousel, 3);
        viewIndexes.put(R.id.carousel_page_indicator, 4);
        viewIndexes.put(R.id.campaign_menu_recycler_view, 5);
        viewIndexes.put(R.id.max_ad_banner, 6);
        viewIndexes.put(R.id.campaign_list_container, 7);
        viewIndexes.put(R.id.recycler_view_campaign, 8);
        viewIndexes.put(R.id.bottom_space_view, 9);
        viewIndexes.put(R.id.upper_limit_layout, 10);
        viewIndexes.put(R.id.mikoshiShoppingImage, 11);
        viewIndexes.put(R.id.upperLimitMessage, 12);
        viewIndexes.put(R.id.lookCampaigns, 13);
        viewIndexes.put(R.id.initial_loading, 14);
    }

    public CampaignListBinding(View view) {
        // 15 is the array size: the root plus slots 1 to 14.
        this(view, mapBindings(null, view, 15, null, viewIndexes));
    }

    private CampaignListBinding(View view, Object[] bindings) {
        // The base constructor takes views in its own order, not slot order. For example, the
        // pager at slot 3 comes first and the refresh wrapper at slot 1 comes near the end, so any
        // change here must follow the parameter order.
        super(view, (ViewPager2) bindings[3], (View) bindings[9], (LinearLayout) bindings[7], (RecyclerView) bindings[5], (LinearLayout) bindings[4], (FrameLayout) bindings[14], (Button) bindings[13], (LinearLayout) bindings[6], (RecyclerView) bindings[8], (SwipeRefreshLayout) bindings[1], (ConstraintLayout) bindings[10]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Any nonzero flag counts as pending, which holds from construction or invalidateAll until
        // the next executeBindings.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
