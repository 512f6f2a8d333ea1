/*
 * Handles the two buttons of a calendar prompt for a fragment. Confirm logs a "Calendar" analytics
 * event under the given category and adds an event with the stored title and date; cancel logs the
 * same event with a failure label and cancels the dialog.
 */
package pl.privozo.sport.internal.ui;

import android.util.Log;

final class CalendarDialogListener implements DialogClickListener {
    final BaseFragment fragment;
    final String category;
    final String title;
    final String date;
    final Runnable onSuccess;
    final CustomAlertDialog dialog;
    
    CalendarDialogListener(final BaseFragment fragment, final String category, final String title, final String date, final Runnable onSuccess, final CustomAlertDialog dialog) {
        super();
        this.fragment = fragment;
        this.category = category;
        this.title = title;
        this.date = date;
        this.onSuccess = onSuccess;
        this.dialog = dialog;
    }

    /**
     * Logs before adding the event. Any failure, including one in logging, shows the calendar error
     * dialog, and onSuccess runs only if the event is added without an exception.
     */
    @Override
    public final void onConfirmClick() {
        try {
            // The event labels are discipline name, title and outcome; a null selected discipline
            // throws here, is caught, and leads to the error dialog instead of adding the event.
            this.fragment.fragmentComponent.logGoogleAnalyticsEvent("Calendar", this.category, new String[] { this.fragment.getMainActivity().getSelectedDiscipline().getName(), this.title, "Succes" });
            this.fragment.addToCalendar(this.title, this.date);
            if (this.onSuccess != null) {
                this.onSuccess.run();
            }
        }
        catch (Throwable error) {
            Log.e(BaseFragment.TAG, "Something went wrong with calendar", error);
            BaseFragment.showCalendarErrorDialog(this.fragment);
        }
    }

    @Override
    public final void onCancelClick() {
        // Unlike confirm, there is no try block, so an exception while logging propagates and the
        // dialog is not cancelled.
        this.fragment.fragmentComponent.logGoogleAnalyticsEvent("Calendar", this.category, new String[] { this.fragment.getMainActivity().getSelectedDiscipline().getName(), this.title, "Fail" });
        this.dialog.cancel();
    }
}
