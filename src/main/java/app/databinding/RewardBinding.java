/*
 * Binds a reward screen layout whose root is a ConstraintLayout. The static table assigns eighteen
 * view ids to slots 1 to 18, mapBindings fills a 19-slot array, and the constructor passes
 * fourteen of those views to RewardBindingBase. No variables are declared, so executeBindings only
 * clears the dirty bit that the constructor and invalidateAll set to 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.nordevik.mikoshi.R;

import androidx.databinding.ViewDataBinding;

public final class RewardBinding extends RewardBindingBase {

    public static final SparseIntArray viewIdIndexes;

    public long dirtyFlags;

    static {
        viewIdIndexes = new SparseIntArray();
        // With eighteen ids, the array needs 19 slots, since slot 0 holds the root; header_image
        // (1), reset_text (3), divider (10) and ticket_container (11) are mapped but never passed
        // to the base.
        viewIdIndexes.put(R.id.header_image, 1);
        viewIdIndexes.put(R.id.time_left_container, 2);
        viewIdIndexes.put(R.id.reset_text, 3);
        viewIdIndexes.put(R.id.time_left_text, 4);
        viewIdIndexes.put(R.id.fukidashi_view, 5);
        viewIdIndexes.put(R.id.watch_video_button, 6);
        viewIdIndexes.put(R.id.howToLabel, 7);
        viewIdIndexes.put(R.id.property_field, 8);
        viewIdIndexes.put(R.id.watchable_text, 9);
        viewIdIndexes.put(R.id.divider, 10);
        viewIdIndexes.put(R.id.ticket_container, 11);
        viewIdIndexes.put(R.id.ticket1, 12);
        viewIdIndexes.put(R.id.ticket2, 13);
        viewIdIndexes.put(R.id.ticket3, 14);
        viewIdIndexes.put(R.id.ticket4, 15);
        viewIdIndexes.put(R.id.ticket5, 16);
        viewIdIndexes.put(R.id.get_reward_button, 17);
        viewIdIndexes.put(R.id.progress, 18);
    }

    public RewardBinding(View mapRoot) {
        // mapBindings places each view found under a table id at its slot and leaves missing ids
        // null; a present view of the wrong class fails at the casts below.
        this(mapRoot, mapBindings(null, mapRoot, 19, null, viewIdIndexes));
    }

    private RewardBinding(View mapRoot, Object[] bindings) {
        // Base fields follow argument position, not id: rootLayout gets fukidashi_view,
        // watchVideoButton gets get_reward_button, getRewardButton gets watch_video_button,
        // headerImageCard gets time_left_container, timeLeftContainer gets progress, and
        // ticket1View to ticket5View get ticket1 to ticket5.
        super(mapRoot, (ConstraintLayout) bindings[5], (Button) bindings[17], (TextView) bindings[7], (FrameLayout) bindings[18], (ConstraintLayout) bindings[8], (ImageView) bindings[12], (ImageView) bindings[13], (ImageView) bindings[14], (ImageView) bindings[15], (ImageView) bindings[16], (CardView) bindings[2], (TextView) bindings[4], (Button) bindings[6], (TextView) bindings[9]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so the data-binding library can find it from the view.
        mapRoot.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Marks the binding dirty under the lock before requestRebind schedules the first
            // pass.
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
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
    public final void executeBindings() {
        synchronized (this) {
            // The only effect of a pass is that hasPendingBindings returns false afterwards.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
