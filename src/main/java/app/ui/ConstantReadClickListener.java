package app.ui;

import android.content.DialogInterface;

import co.nordevik.mikoshi.view.fragment.AuthProviderFragment;
import co.nordevik.mikoshi.view.fragment.CampaignDetailsFragment;
import co.nordevik.mikoshi.view.fragment.CampaignFragment;
import co.nordevik.mikoshi.view.fragment.EMailCommunicationFragment;

/**
 * Dialog button listener whose behaviour depends only on code. The dialog and which arguments are
 * not read, and codes other than 6, 10, 12, 13 and 26 match no case.
 */
public final class ConstantReadClickListener implements DialogInterface.OnClickListener {
    public final int code;

    public ConstantReadClickListener(int code) {
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 6: {
                int placeholder = AuthProviderFragment.defaultValue;
                break;
            }
            case 10: {
                int placeholder = CampaignDetailsFragment.defaultValue;
                break;
            }
            case 12: {
                int placeholder = CampaignFragment.defaultValue;
                break;
            }
            case 13: {
                int placeholder = CampaignFragment.defaultValue;
                break;
            }
            case 26: {
                int placeholder = EMailCommunicationFragment.DEFAULT_STATE;
                break;
            }
        }
    }
}
