/*
 * Dialog click listener keyed by a code fixed at construction; onClick switches on that code, with
 * branches for 6, 10, 12, 13 and 26.
 */
package app.ui;

import android.content.DialogInterface;


public final class ConstantReadClickListener implements DialogInterface.OnClickListener {
    public final int code;

    public ConstantReadClickListener(int code) {
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Codes outside those five match no case, and there is no default branch.
        switch (code) {
            case 6: {
                break;
            }
            case 10: {
                break;
            }
            case 12: {
                break;
            }
            case 13: {
                break;
            }
            case 26: {
                break;
            }
        }
    }
}
