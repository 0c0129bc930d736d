/*
 * Holds a CampaignFragment for use as a BannerClickListener; only the constructor's fragment is
 * stored, and no listener method is overridden here.
 */
package app.ui;

import app.listener.BannerClickListener;
import co.nordevik.mikoshi.view.fragment.CampaignFragment;

public final class CampaignFragmentCallbackHolder implements BannerClickListener {
    public final CampaignFragment fragment;

    public CampaignFragmentCallbackHolder(CampaignFragment fragment) {
        this.fragment = fragment;
    }
}
