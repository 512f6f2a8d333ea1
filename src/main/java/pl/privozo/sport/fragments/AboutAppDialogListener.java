/*
 * Dialog callback for the about-app screen. The confirm button and the cancel button both only
 * cancel the dialog passed in at construction, so neither choice starts any further action.
 */
package pl.privozo.sport.fragments;

import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.ui.DialogClickListener;

final class AboutAppDialogListener implements DialogClickListener {
    final AboutAppFragment fragment;
    final CustomAlertDialog dialog;

    AboutAppDialogListener(AboutAppFragment aboutAppFragment, CustomAlertDialog customAlertDialog) {
        this.fragment = aboutAppFragment;
        this.dialog = customAlertDialog;
    }

    @Override // pl.privozo.sport.internal.ui.DialogClickListener
    public final void onConfirmClick() {
        this.dialog.cancel();
    }

    @Override // pl.privozo.sport.internal.ui.DialogClickListener
    public final void onCancelClick() {
        this.dialog.cancel();
    }
}
