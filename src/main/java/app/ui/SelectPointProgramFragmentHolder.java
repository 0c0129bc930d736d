/*
 * Stores one SelectPointProgramFragment reference, assigned once in the constructor and never
 * reassigned.
 */
package app.ui;

import co.nordevik.mikoshi.view.fragment.SelectPointProgramFragment;

public final class SelectPointProgramFragmentHolder {
    public final SelectPointProgramFragment fragment;

    public SelectPointProgramFragmentHolder(SelectPointProgramFragment fragment) {
        this.fragment = fragment;
    }
}
