/*
 * Closes a dialog on click; when the name is "welcome" in any case, it first sends a partial
 * analytics request and schedules the favourite hint with a delay of 250.
 */
package pl.privozo.sport.internal.ui;

import android.app.Dialog;
import android.view.View;

import pl.privozo.sport.internal.utils.AnalyticsHelper;
import tv.ekstraklasa.R;

final class WelcomeDialogClickListener implements View.OnClickListener {
    final BaseFragmentActivity activity;
    final String name;
    final Dialog dialog;
    
    WelcomeDialogClickListener(final BaseFragmentActivity activity, final String name, final Dialog dialog) {
        super();
        this.activity = activity;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // The name must be non-null, or this throws before the dialog is dismissed.
        if (this.name.equalsIgnoreCase("welcome")) {
            AnalyticsHelper.sendPartialRequest(this.activity.getApplicationContext());
            this.activity.showHintIfNeededDelayed("favourite", R.layout.hint_favourite_fragment, 250L);
        }
        // Runs for every name, after the welcome steps.
        this.dialog.dismiss();
    }
}
