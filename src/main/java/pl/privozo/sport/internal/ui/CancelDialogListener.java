/*
 * Two-button dialog handler in which both confirm and cancel only cancel the dialog it was
 * constructed with.
 */
package pl.privozo.sport.internal.ui;

final class CancelDialogListener implements DialogClickListener {
    final BaseFragment fragment;
    final CustomAlertDialog dialog;
    
    CancelDialogListener(final BaseFragment fragment, final CustomAlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmClick() {
        this.dialog.cancel();
    }

    @Override
    public final void onCancelClick() {
        this.dialog.cancel();
    }
}
