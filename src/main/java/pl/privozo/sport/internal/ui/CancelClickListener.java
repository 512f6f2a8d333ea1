/*
 * Handles a cancel-button tap: notifies the dialog's listener when one is set, then dismisses the
 * dialog either way.
 */
package pl.privozo.sport.internal.ui;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
  final CustomAlertDialog dialog;

  CancelClickListener(CustomAlertDialog alertDialog) {
    this.dialog = alertDialog;
  }

  @Override
  public final void onClick(View v) {
    if (this.dialog.listener != null) {
      this.dialog.listener.onCancelClick();
    }
    this.dialog.dismiss();
  }
}
