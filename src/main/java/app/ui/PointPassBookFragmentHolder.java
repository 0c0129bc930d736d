/*
 * Stores one PointPassBookFragment reference, assigned once in the constructor and never
 * reassigned.
 */
package app.ui;

import co.nordevik.mikoshi.view.fragment.PointPassBookFragment;

public final class PointPassBookFragmentHolder {
    public final PointPassBookFragment fragment;

    public PointPassBookFragmentHolder(PointPassBookFragment fragment) {
        this.fragment = fragment;
    }
}
