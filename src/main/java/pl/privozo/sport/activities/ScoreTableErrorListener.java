/*
 * Volley error callback for one score-table request in a batch whose requests share pendingTables
 * with their success listeners. A failed table is removed without being added to the calendar, and
 * whichever callback empties the list shows the dialog; for example three tables with one failure
 * show it once, after the third callback.
 */
package pl.privozo.sport.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import pl.privozo.api.news.beans.ScoreTable;
import pl.privozo.sport.internal.ui.CustomAlertDialog;

final class ScoreTableErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    final List pendingTables;

    final ScoreTable table;

    final CustomAlertDialog dialog;

    ScoreTableErrorListener(MainActivity activity, List pendingTables, ScoreTable table,
                            CustomAlertDialog dialog) {
        this.activity = activity;
        this.pendingTables = pendingTables;
        this.table = table;
        this.dialog = dialog;
    }

    public final void onErrorResponse(VolleyError error) {
        // remove on the raw list uses equals and drops only the first matching table.
        pendingTables.remove(table);
        if (pendingTables.size() == 0) {
            activity.showDialogOnUiThread(dialog);
        }
    }
}
