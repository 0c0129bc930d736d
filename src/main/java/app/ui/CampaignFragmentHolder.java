/*
 * Stores one CampaignFragment reference, assigned once in the constructor and never reassigned.
 */
package app.ui;

import co.nordevik.mikoshi.view.fragment.CampaignFragment;

public final class CampaignFragmentHolder {
    public final CampaignFragment fragment;

    public CampaignFragmentHolder(CampaignFragment fragment) {
        this.fragment = fragment;
    }
}
