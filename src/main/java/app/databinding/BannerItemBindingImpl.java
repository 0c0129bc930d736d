/*
 * Concrete binding for a banner list item. The constructor maps the inflated tree, tags the root
 * with this binding, sets the full-rebind bit and requests a rebind. The following executeBindings
 * pass attaches callback3 to the root layout. The class is its own BindingClickListener, but its
 * onClick does nothing. It has no variables, so setVariable and onFieldChange always return false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.R;

import app.callback.BindingClickCallback;
import app.callback.BindingClickListener;

public final class BannerItemBindingImpl extends BannerItemBinding implements
        BindingClickListener {
    /**
     * Maps each view id in the layout to its slot in the array mapBindings returns. Slot 0 is the
     * root, so 7 slots are requested.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final BindingClickCallback callback3;
    public final ConstraintLayout rootLayout;

    static {
        viewIdMap.put(R.id.banner_card, 1);
        viewIdMap.put(R.id.banner_image, 2);
        viewIdMap.put(R.id.guideline_badge_bottom, 3);
        viewIdMap.put(R.id.unread_badge_constraint_layout, 4);
        viewIdMap.put(R.id.unread_badge_image_view, 5);
        viewIdMap.put(R.id.unread_badge_label, 6);
    }

    public BannerItemBindingImpl(View v) {
        // mapBindings walks v and fills a 7-slot array with the root and the six id-mapped views;
        // only slot 0 is kept.
        this(v, mapBindings(null, v, 7, null, viewIdMap));
    }

    private BannerItemBindingImpl(View v, Object[] anyObjects) {
        super(v);
        this.rootLayout = (ConstraintLayout) anyObjects[0];
        // Clears the root's plain tag so that only the dataBinding tag set below identifies this
        // binding.
        this.rootLayout.setTag(null);
        v.setTag(R.id.dataBinding, this);
        this.callback3 = new BindingClickCallback(this, 1);
        // 0x4 is the full-rebind bit, and it makes the first executeBindings attach the click
        // callback.
        synchronized (this) { this.dirtyFlags = 0x4L; }
        requestRebind();
    }

    @Override
    public final void onClick(int n) {
    }

    @Override
    public final void executeBindings() {
        long attached;
        // Reading and clearing under one lock keeps a bit set by invalidateAll on another thread
        // from being lost between the read and the reset.
        synchronized (this) { attached = this.dirtyFlags; this.dirtyFlags = 0x0L; }
        // The listener is attached whenever the full-rebind bit 0x4 is among the taken flags, e.g.
        // after construction or invalidateAll.
        if ((attached & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.callback3);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) { return dirtyFlags != 0x0L; }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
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
