/*
 * Abstract data-binding base for a list screen that holds a locked-state text, failure and
 * progress frames, and the RecyclerView. ProgramListBinding supplies these views from its mapped
 * array.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBindingBase extends ViewDataBinding {

    public static final int NO_FLAGS = 0;
    public final TextView lockedText;
    public final FrameLayout failedLoadingContainer;
    public final FrameLayout progressContainer;
    public final RecyclerView recyclerView;

    public RecyclerBindingBase(View root, TextView lockedText, FrameLayout failedLoadingContainer, FrameLayout progressContainer, RecyclerView recyclerView) {
        // A null binding component and zero local observable fields, which matches
        // ProgramListBinding's onFieldChange always returning false.
        super(null, root, 0);
        this.lockedText = lockedText;
        this.failedLoadingContainer = failedLoadingContainer;
        this.progressContainer = progressContainer;
        this.recyclerView = recyclerView;
    }
}
