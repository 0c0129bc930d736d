/*
 * Stores one EnqueteListFragment reference, assigned once in the constructor and never reassigned.
 */
package app.ui;

import co.nordevik.mikoshi.view.fragment.EnqueteListFragment;

public final class EnqueteListFragmentHolder {
    public final EnqueteListFragment fragment;

    public EnqueteListFragmentHolder(EnqueteListFragment fragment) {
        this.fragment = fragment;
    }
}
