/*
 * Handles a confirm-button tap: notifies the dialog's listener when one is set, then dismisses the
 * dialog either way.
 */
package pl.privozo.sport.internal.ui;

import android.view.View;

final class ConfirmClickListener implements android.view.View.OnClickListener {
  final CustomAlertDialog dialog;

  ConfirmClickListener(CustomAlertDialog alertDialog) {
    this.dialog = alertDialog;
  }

  @Override
  public final void onClick(View v) {
    if (this.dialog.listener != null) {
      this.dialog.listener.onConfirmClick();
    }
    this.dialog.dismiss();
  }
}
