/*
 * Connects the share dialog's button callbacks: cancel closes the dialog, and confirm has no
 * effect.
 */
package pl.privozo.sport.internal.utils;

import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.ui.DialogClickListener;

final class ShareDialogListener implements DialogClickListener {

    final ArticleSharer sharer;
    final CustomAlertDialog dialog;

    ShareDialogListener(ArticleSharer sharer, CustomAlertDialog dialog) {
        this.sharer = sharer;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmClick() {

    }

    @Override
    public final void onCancelClick() {
        this.dialog.cancel();
    }
}
