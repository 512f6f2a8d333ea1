/*
 * Drawer callback for MainActivity that passes the slide offset on, logs Menu Open and Close
 * events, and stores the drawer state. Close events depend on hasPendingUpdate, which
 * MainDisciplineClickListener sets when a discipline is picked. Every call to onDrawerClosed
 * clears that flag.
 */
package pl.privozo.sport.activities;

import android.view.View;

import pl.privozo.sport.analytics.NavigationEvents;
import pl.privozo.sport.internal.ui.DrawerCallback;
import pl.privozo.sport.internal.ui.DrawerDragState;

final class MainDrawerListener implements DrawerCallback {
    final MainActivity activity;

    MainDrawerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDrawerSlide(View view, float f) {
        // Forwards the raw slide offset unchanged; no scaling or clamping happens here.
        this.activity.setDrawerOffset(f);
    }

    @Override
    public final void onDrawerOpened(View view, int i) {
        // The mode is a DrawerDragState: active when the drawer was dragged, idle when tapped.
        switch (i) {
            case DrawerDragState.MODE_ACTIVE:
                this.activity.analyticsTracker.logGoogleAnalyticsEvent("Menu", "Open", new String[]{NavigationEvents.bySwipe, this.activity.getString(this.activity.getCurrentTabType().getTextId())});
                return;
            case DrawerDragState.MODE_IDLE:
                this.activity.analyticsTracker.logGoogleAnalyticsEvent("Menu", "Open", new String[]{NavigationEvents.byTap, this.activity.getString(this.activity.getCurrentTabType().getTextId())});
                return;
            // Any other mode logs nothing.
            default:
                return;
        }
    }

    @Override
    public final void onDrawerClosed(View view, int i) {
        // Active mode logs a swipe close. In idle mode, a pending discipline pick logs "byChoose"
        // plus the discipline name; otherwise it logs "byTap". Other modes log nothing.
        switch (i) {
            case DrawerDragState.MODE_ACTIVE:
                this.activity.analyticsTracker.logGoogleAnalyticsEvent("Menu", "Close", new String[]{NavigationEvents.bySwipe, this.activity.getString(this.activity.getCurrentTabType().getTextId())});
                break;
            case DrawerDragState.MODE_IDLE:
                if (this.activity.hasPendingUpdate) {
                    this.activity.analyticsTracker.logGoogleAnalyticsEvent("Menu", "Close", new String[]{NavigationEvents.byChoose, this.activity.getString(this.activity.getCurrentTabType().getTextId()), this.activity.getSelectedDiscipline().getName()});
                    break;
                }
                this.activity.analyticsTracker.logGoogleAnalyticsEvent("Menu", "Close", new String[]{NavigationEvents.byTap, this.activity.getString(this.activity.getCurrentTabType().getTextId())});
                break;
        }
        // Cleared after every close, whatever the mode, so a later close without a new pick logs
        // "byTap".
        this.activity.hasPendingUpdate = false;
    }

    @Override
    public final void onDrawerStateChanged(int i) {
        // The drawer state value is stored as drawerOpenCount. invalidateOptionsMenu then has
        // Android rebuild the options menu so it can read it.
        this.activity.drawerOpenCount = i;
        this.activity.invalidateOptionsMenu();
    }
}
