/*
 * Registered as application lifecycle callbacks, it counts started activities and drives the
 * tracker's background timer from the steps between zero and one. Only onActivityStarted and
 * onActivityStopped do work; the other callbacks are left empty.
 */
package pl.privozo.sport.internal.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import pl.privozo.sport.timing.AnalyticsTracker;

/**
 * Times how long the app stays in the background: the clock starts when the last started
 * activity stops and stops when an activity starts again.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private final AnalyticsTracker tracker;

    /**
     * Starts minus stops. When one activity opens another, the new one starts before the old one
     * stops, so the count goes 1, 2, 1 and the timer is untouched.
     */
    private int startedActivities;

    public ActivityLifecycleTracker(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        // Only the step from 0 to 1 means the app came back from the background.
        if (startedActivities == 1) {
            tracker.stopBackgroundTimeLog();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (startedActivities == 0) {
            tracker.startBackgroundTimeLog();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
