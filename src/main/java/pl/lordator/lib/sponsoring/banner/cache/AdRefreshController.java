/*
 * Holds the state for a repeating one-second check run by AdRefreshTask on the banner view: start
 * posts the task, stop removes it, and the task reads these package-visible fields to decide
 * whether to track the item and fetch the next ad.
 */
package pl.lordator.lib.sponsoring.banner.cache;

import java.util.HashMap;
import java.util.Map;

import pl.lordator.lib.sponsoring.SponsoringBannerView;
import pl.lordator.lib.sponsoring.tracking.TrackingManager;

public final class AdRefreshController
{
    /**
     * Static and keyed by key, so every controller with the same key sees which item was last
     * tracked.
     */
    static Map<String, Object> cache = new HashMap<String, Object>();

    Runnable refreshTask;

    SponsoringBannerView view;

    final TrackingManager tracker;

    final Object item;

    final String key;

    boolean refreshing;

    private boolean started;

    private final int intervalMillis = 1000;

    public AdRefreshController(SponsoringBannerView view, TrackingManager tracker, Object item, String key)
    {
        this.refreshTask = new AdRefreshTask(this);

        this.view = view;
        this.tracker = tracker;
        this.item = item;
        this.key = key;
    }

    public final boolean isStarted()
    {
        return started;
    }

    public final void start()
    {
        refreshing = false;
        started = true;
        view.postDelayed(refreshTask, 1000L);
    }

    public final void stop()
    {
        // Set before removing callbacks so that a task which still runs finds refreshing true and
        // does nothing.
        refreshing = true;
        view.removeCallbacks(refreshTask);
        started = false;
    }
}
