/*
 * Dialog listener that finishes SplashActivity on either button, so the dialog only offers leaving
 * the app.
 */
package pl.privozo.sport.activities;

import pl.privozo.sport.internal.ui.DialogClickListener;

final class SplashDialogListener implements DialogClickListener {
    final SplashActivity activity;

    SplashDialogListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onConfirmClick() {
        this.activity.finish();
    }

    @Override
    public final void onCancelClick() {
        this.activity.finish();
    }
}
