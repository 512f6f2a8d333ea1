/*
 * Runnable that re-runs MainActivity's page selection for the tab host's current tab, using
 * PageChangeReason.OTHER as the reason.
 */
package pl.privozo.sport.activities;

import pl.privozo.sport.internal.ui.PageChangeReason;

final class MainTabRefreshRunnable implements Runnable {
    final MainActivity activity;

    MainTabRefreshRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.handlePageSelected(this.activity.tabHost.getCurrentTab(), PageChangeReason.OTHER);
    }
}
