/*
 * Volley success callback for one score-table request in a batch that shares pendingTables with
 * its error listeners. The response goes to the activity's calendar first, then the requested
 * table leaves the list; when the list becomes empty the dialog is shown on the UI thread.
 */
package pl.privozo.sport.activities;

import com.android.volley.Response;

import java.util.List;

import pl.privozo.api.news.beans.ScoreTable;
import pl.privozo.sport.internal.ui.CustomAlertDialog;

final class ScoreTableResponseListener implements Response.Listener<ScoreTable> {

    final MainActivity activity;

    final List pendingTables;

    final ScoreTable table;

    final CustomAlertDialog dialog;

    ScoreTableResponseListener(MainActivity activity, List pendingTables, ScoreTable table,
                               CustomAlertDialog dialog) {
        this.activity = activity;
        this.pendingTables = pendingTables;
        this.table = table;
        this.dialog = dialog;
    }

    public final void onResponse(ScoreTable response) {
        // The response is what gets added; the requested table is only the key removed from the
        // pending list.
        activity.addScoreTableToCalendar(response);
        pendingTables.remove(table);
        if (pendingTables.size() == 0) {
            activity.showDialogOnUiThread(dialog);
        }
    }
}
