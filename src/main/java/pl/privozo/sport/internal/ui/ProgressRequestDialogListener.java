/*
 * Confirm optionally starts the fragment's progress bar and then executes the given API request;
 * cancel stops the error appender when one was given and then cancels the dialog.
 */
package pl.privozo.sport.internal.ui;

import pl.privozo.api.news.requests.ApiRequest;
import pl.privozo.sport.internal.ui.adapter.ErrorActionListener;

final class ProgressRequestDialogListener implements DialogClickListener {
    final BaseFragment fragment;
    final boolean showProgress;
    final ApiRequest request;
    final ErrorActionListener appender;
    final CustomAlertDialog dialog;
    
    ProgressRequestDialogListener(final BaseFragment fragment, final boolean showProgress, final ApiRequest request, final ErrorActionListener appender, final CustomAlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.showProgress = showProgress;
        this.request = request;
        this.appender = appender;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirmClick() {
        // The progress bar starts before the request so it is already shown while the request
        // runs.
        if (this.showProgress) {
            this.fragment.startProgressBar();
        }
        // The dialog is not closed here; confirm only starts the request.
        this.request.execute();
    }

    @Override
    public final void onCancelClick() {
        if (this.appender != null) {
            this.appender.stopAppending();
        }
        this.dialog.cancel();
    }
}
