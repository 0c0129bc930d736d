/*
 * Holds a root ConstraintLayout in one final field for callers to read.
 */
package app.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LayoutHolder {
    public LayoutHolder(final ConstraintLayout rootLayout, final int classId) {
        this.rootLayout = rootLayout;
    }

    public final ConstraintLayout rootLayout;
}
