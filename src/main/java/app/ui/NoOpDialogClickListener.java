/*
 * The constructor's type argument is discarded, so every instance behaves identically whatever
 * value is passed.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * OnClickListener that does nothing.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
  public NoOpDialogClickListener(int type) {}

  public @Override void onClick(DialogInterface dialog, int which) {}
}
