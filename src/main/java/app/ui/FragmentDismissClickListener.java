/*
 * Dialog click listener whose branch is fixed by the code given at construction; onClick switches
 * on that code, and each listed case reads one static value from the fragment class it names.
 * Codes 12 and 13 share FeedbackDialogFragment.DEFAULT_INDEX, and codes 27 and 28 share
 * LoginAccountFragment.fallbackIndex. Unlisted codes take no branch. Neither the dialog nor the
 * which argument is consulted.
 */
package app.ui;

import android.content.DialogInterface;

import co.nordevik.mikoshi.view.fragment.EnqueteAnswerFragment;
import co.nordevik.mikoshi.view.fragment.ExchangeGPointFragment;
import co.nordevik.mikoshi.view.fragment.ExchangeLinePayFragment;
import co.nordevik.mikoshi.view.fragment.ExchangePointsFragment;
import co.nordevik.mikoshi.view.fragment.GmailAppPasswordWebViewFragment;
import co.nordevik.mikoshi.view.fragment.GmoQuestionnaireExplanationFragment;
import co.nordevik.mikoshi.view.fragment.LoginAccountFragment;

public final class FragmentDismissClickListener implements DialogInterface.OnClickListener {
    public final int code;

    public FragmentDismissClickListener(int code) {
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (code) {
            case 0: {
                int placeholder = EnqueteAnswerFragment.defaultIndex;
                break;
            }
            case 5: {
                int placeholder = ExchangeGPointFragment.DEFAULT_VALUE;
                break;
            }
            case 7: {
                int placeholder = ExchangeLinePayFragment.DEFAULT_VALUE;
                break;
            }
            case 9: {
                int placeholder = ExchangePointsFragment.DEFAULT_VALUE;
                break;
            }
            // Case labels match by value, so listing 13 before 12 changes nothing.
            case 13: {
                int placeholder = FeedbackDialogFragment.DEFAULT_INDEX;
                break;
            }
            case 12: {
                int placeholder = FeedbackDialogFragment.DEFAULT_INDEX;
                break;
            }
            case 15: {
                int placeholder = GmailAppPasswordWebViewFragment.DEFAULT_VALUE;
                break;
            }
            case 16: {
                int placeholder = GmoQuestionnaireExplanationFragment.DEFAULT_VALUE;
                break;
            }
            // Likewise, 28 and 27 reach equal branches whatever their order.
            case 28: {
                int placeholder = LoginAccountFragment.fallbackIndex;
                break;
            }
            case 27: {
                int placeholder = LoginAccountFragment.fallbackIndex;
                break;
            }
        }
    }
}
