/*
 * Logs one Google Analytics event in category "Live" saying which live page is shown and how the
 * user got there. The fragment's page is read when run() executes, not when the runnable is built,
 * so the event records whatever page is current at that moment.
 */
package pl.privozo.sport.activities;

import pl.privozo.sport.analytics.NavigationEvents;
import pl.privozo.sport.fragments.MainLiveFragment;
import pl.privozo.sport.internal.ui.PageChangeReason;

final class LiveAnalyticsRunnable implements Runnable {
    final MainActivity activity;
    final MainLiveFragment fragment;
    final PageChangeReason interactionType;

    LiveAnalyticsRunnable(MainActivity activity, MainLiveFragment fragment, PageChangeReason interactionType) {
        this.activity = activity;
        this.fragment = fragment;
        this.interactionType = interactionType;
    }

    public final void run() {
        String mainTag = null;
        String extraLabel = null;
        // Only FINISHED, LIVE_NOW and SOON set a tag; any other page leaves mainTag null.
        switch (this.fragment.getCurrentPage()) {
            case FINISHED:
                mainTag = "ViewFinished";
                break;
            case LIVE_NOW:
                mainTag = "ViewNow";
                break;
            case SOON:
                mainTag = "ViewSoon";
                break;
        }
        // Only CLICK, SWIPE_RIGHT and SWIPE_LEFT set a label; any other interaction leaves
        // extraLabel null.
        switch (this.interactionType) {
            case CLICK:
                extraLabel = "ByTapLiveButton";
                break;
            case SWIPE_RIGHT:
                extraLabel = NavigationEvents.bySwipeRight;
                break;
            case SWIPE_LEFT:
                extraLabel = NavigationEvents.bySwipeLeft;
                break;
        }
        // If either value is still null, nothing is logged. For example, LIVE_NOW reached by CLICK
        // logs action "ViewNow" with labels "ByTapLiveButton" and the selected discipline's name.
        if (extraLabel != null && mainTag != null) {
            activity.analyticsTracker.logGoogleAnalyticsEvent("Live", mainTag, new String[]{extraLabel, activity.getSelectedDiscipline().getName()});
        }
    }
}
