/*
 * Confirm optionally starts the fragment's progress bar and then runs the confirm callback; cancel
 * stops the error appender when one was given and then cancels the dialog.
 */
package pl.privozo.sport.internal.ui;

import pl.privozo.sport.internal.ui.adapter.ErrorActionListener;

final class ProgressConfirmDialogListener implements DialogClickListener {
    final BaseFragment fragment;
    final boolean showProgress;
    final ConfirmCallback listener;
    final ErrorActionListener appender;
    final CustomAlertDialog dialog;
    
    ProgressConfirmDialogListener(final BaseFragment fragment, final boolean showProgress, final ConfirmCallback listener, final ErrorActionListener appender, final CustomAlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.showProgress = showProgress;
        this.listener = listener;
        this.appender = appender;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmClick() {
        if (this.showProgress) {
            this.fragment.startProgressBar();
        }
        // The callback must be non-null, and confirm does not close the dialog itself.
        this.listener.onConfirmClick();
    }

    @Override
    public final void onCancelClick() {
        // A null appender is allowed; the dialog is still cancelled.
        if (this.appender != null) {
            this.appender.stopAppending();
        }
        this.dialog.cancel();
    }
}
