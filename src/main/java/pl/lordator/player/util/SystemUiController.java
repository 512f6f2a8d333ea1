/*
 * Applies system UI visibility flags to a view, spacing changes at least a second apart: each
 * request cancels any pending one and is scheduled for the remaining gap, so only the latest flags
 * take effect. Blocking forces the bars visible and makes show and hide no-ops until unblocking.
 * System visibility callbacks are forwarded to an optional listener.
 */
package pl.lordator.player.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public final class SystemUiController implements Releasable {

    /**
     * Package-private so SystemUiRunnable and SystemUiVisibilityListener can read them; release
     * nulls both.
     */
    View view;
    UiVisibilityListener visibilityListener;
    /**
     * Minimum ms between two system UI visibility changes.
     */
    private final static int UI_CHANGE_DELAY = 1000;
    private DelayedExecutor timer;
    private long lastChangeTime;
    private boolean uiBlocked;

    public SystemUiController(View view) {
        this.view = view;
        this.view.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
    }

    @Override
    public final void release() {
        cancelPendingChange();
        view = null;
        visibilityListener = null;
    }

    public final void setOnVisibilityChangeListener(UiVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public final void blockUiElements() {
        uiBlocked = true;
        setUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public final void unblockUiElements() {
        uiBlocked = false;
        setUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public final void showUiElements() {
        if (!uiBlocked) {
            // Unlike hideUiElements, these flags add SYSTEM_UI_FLAG_HIDE_NAVIGATION.
            setUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public final void hideUiElements() {
        if (!uiBlocked) {
            setUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void setUiVisibility(int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            cancelPendingChange();
            long visibilityChangeDelay = 0;
            // Example: last change at 0 ms and a call at 300 ms give a 700 ms delay;
            // lastChangeTime becomes 300, the request time rather than when the flags land.
            long timeDifference = System.currentTimeMillis() - lastChangeTime;
            if (timeDifference < UI_CHANGE_DELAY) {
                visibilityChangeDelay = UI_CHANGE_DELAY - timeDifference;
            }
            // A zero delay runs the change at once on the calling thread; otherwise it goes
            // through a timer and then the main thread.
            timer = new DelayedExecutor(visibilityChangeDelay);
            timer.execute(new SystemUiRunnable(this, flags));
            lastChangeTime = System.currentTimeMillis();
        }
    }

    private void cancelPendingChange() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }
}
