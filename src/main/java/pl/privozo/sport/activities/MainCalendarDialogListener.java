/*
 * Dialog listener for MainActivity's add-to-calendar prompt. Both buttons log a Calendar event
 * labelled with the selected discipline's name. Confirm then adds the scores to the calendar;
 * cancel closes the dialog.
 */
package pl.privozo.sport.activities;

import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.ui.DialogClickListener;

final class MainCalendarDialogListener implements DialogClickListener {
    final MainActivity activity;
    final CustomAlertDialog dialog;

    MainCalendarDialogListener(MainActivity mainActivity, CustomAlertDialog customAlertDialog) {
        this.activity = mainActivity;
        this.dialog = customAlertDialog;
    }

    @Override
    public final void onConfirmClick() {
        // The outcome label is the last array element. A cancel logs the same category, action and
        // discipline with "Fail" in its place.
        this.activity.analyticsTracker.logGoogleAnalyticsEvent("Calendar", "AddToCalendarByTapCalendarIconInScoreCategory", new String[]{this.activity.getSelectedDiscipline().getName(), "Succes"});
        this.activity.addScoresToCalendar();
    }

    @Override
    public final void onCancelClick() {
        this.activity.analyticsTracker.logGoogleAnalyticsEvent("Calendar", "AddToCalendarByTapCalendarIconInScoreCategory", new String[]{this.activity.getSelectedDiscipline().getName(), "Fail"});
        this.dialog.cancel();
    }
}
