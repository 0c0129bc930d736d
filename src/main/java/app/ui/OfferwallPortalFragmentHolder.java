/*
 * Stores one OfferwallPortalFragment reference, assigned once in the constructor and never
 * reassigned.
 */
package app.ui;

import co.nordevik.mikoshi.view.fragment.OfferwallPortalFragment;

public final class OfferwallPortalFragmentHolder {
    public final OfferwallPortalFragment fragment;

    public OfferwallPortalFragmentHolder(OfferwallPortalFragment fragment) {
        this.fragment = fragment;
    }
}
