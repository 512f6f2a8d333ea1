/*
 * Handles a discipline tap in MainActivity's drawer list. It sends a partial analytics request and
 * switches the discipline. It logs a list view event only when the switch succeeds on a news or
 * ekstraklasa tab. It then marks the row, closes the drawer and sets hasPendingUpdate, which
 * MainDrawerListener reads when the drawer closes.
 */
package pl.privozo.sport.activities;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.internal.utils.AnalyticsHelper;

final class MainDisciplineClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;
    final ListView listView;

    MainDisciplineClickListener(MainActivity mainActivity, ListView listView) {
        this.activity = mainActivity;
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The adapter must hold Discipline objects; any other item type throws ClassCastException
        // here.
        Discipline discipline = (Discipline)adapterView.getItemAtPosition(i);
        AnalyticsHelper.sendPartialRequest(this.activity.getApplicationContext());
        // changeDiscipline returns false when no switch happened, and then no list event is
        // logged.
        if (this.activity.changeDiscipline(discipline)) {
            // Only the news and ekstraklasa tabs log the list view event; other types log nothing.
            switch (this.activity.getCurrentTabType()) {
                case NEWS:
                case EKSTRAKLASA:
                    this.activity.analyticsTracker.logGoogleAnalyticsEvent("List", "View", new String[]{this.activity.getString(this.activity.getCurrentTabType().getTextId()), discipline.getName(), "ChangeDyscypline", "Scroll0"});
                    break;
            }
        }
        // Marking the row, closing the drawer and flagging the update happen whether or not the
        // discipline changed.
        this.listView.setItemChecked(i, true);
        this.activity.drawerLayout.closeDrawer(Gravity.END);
        // Makes the next idle drawer close log "byChoose" with the discipline name instead of
        // "byTap".
        this.activity.hasPendingUpdate = true;
    }
}
