/*
 * Stores one NewsFragment reference, assigned once in the constructor and never reassigned.
 */
package app.ui;

import co.nordevik.mikoshi.view.fragment.NewsFragment;

public final class NewsFragmentHolder {
    public final NewsFragment fragment;

    public NewsFragmentHolder(NewsFragment fragment) {
        this.fragment = fragment;
    }
}
