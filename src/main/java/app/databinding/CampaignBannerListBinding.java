/*
 * Concrete binding for the campaign banner list layout with no bound variables. It finds views
 * through the id-to-slot table, hands them to the base class and only tracks whether a rebind is
 * pending. dirtyFlags holds that state under the object's lock. The constructor and invalidateAll
 * set it to 1 and call requestRebind, and executeBindings resets it to 0 without touching any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.databinding.ViewDataBinding;

import co.nordevik.mikoshi.R;

public final class CampaignBannerListBinding extends AbstractCampaignListBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 holds the root
     * layout, as the cast in the constructor relies on.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexes.put(R.id.banner_image2, 1);
        viewIndexes.put(R.id.swipe_refresh, 2);
        viewIndexes.put(R.id.recycler_view_campaign, 3);
        viewIndexes.put(R.id.progress, 4);
    }

    public CampaignBannerListBinding(View view) {
        // 5 is the array size: the root plus slots 1 to 4 below.
        this(view, mapBindings(null, view, 5, null, viewIndexes));
    }

    private CampaignBannerListBinding(View view, Object[] bindings) {
        super(view, (ImageButton) bindings[1], (FrameLayout) bindings[4], (RecyclerView) bindings[3], (SwipeRefreshLayout) bindings[2]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view later.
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
