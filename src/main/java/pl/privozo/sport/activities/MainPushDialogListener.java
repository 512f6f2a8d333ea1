/*
 * Button handler for the push dialog shown by MainPushMessageReceiver. Confirm starts the intent
 * built from the push and closes the dialog; cancel only closes it.
 */
package pl.privozo.sport.activities;

import android.content.Intent;

import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.ui.DialogClickListener;

final class MainPushDialogListener implements DialogClickListener {
    final MainPushMessageReceiver activity;
    final CustomAlertDialog dialog;
    final Intent intent;

    MainPushDialogListener(MainPushMessageReceiver mainPushMessageReceiver, Intent intent, CustomAlertDialog customAlertDialog) {
        this.activity = mainPushMessageReceiver;
        this.intent = intent;
        this.dialog = customAlertDialog;
    }

    @Override
    public final void onConfirmClick() {
        // The activity is reached through the receiver's own activity field, since the listener
        // holds the receiver, not MainActivity.
        this.activity.activity.startActivity(this.intent);
        this.dialog.cancel();
    }

    @Override
    public final void onCancelClick() {
        this.dialog.cancel();
    }
}
