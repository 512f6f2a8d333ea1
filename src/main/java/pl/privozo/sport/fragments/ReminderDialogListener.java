/*
 * Button handler for the delete-all-reminders dialog. Each button first logs a More/Reminder
 * analytics event, tagged Delete or Cancel, and then acts.
 */
package pl.privozo.sport.fragments;

import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.ui.DialogClickListener;

final class ReminderDialogListener implements DialogClickListener {
    final RemindersFragment fragment;
    final CustomAlertDialog dialog;

    ReminderDialogListener(RemindersFragment remindersFragment, CustomAlertDialog customAlertDialog) {
        this.fragment = remindersFragment;
        this.dialog = customAlertDialog;
    }

    @Override // pl.privozo.sport.internal.ui.DialogClickListener
    public final void onConfirmClick() {
        this.fragment.analyticsLogger.logGoogleAnalyticsEvent("More", "Reminder", new String[]{"TapByIcon", "Delete"});
        // Unlike the cancel path, confirming does not call cancel on the dialog here.
        RemindersFragment.deleteAllReminders(this.fragment);
    }

    @Override // pl.privozo.sport.internal.ui.DialogClickListener
    public final void onCancelClick() {
        this.fragment.analyticsLogger.logGoogleAnalyticsEvent("More", "Reminder", new String[]{"TapByIcon", "Cancel"});
        this.dialog.cancel();
    }
}
