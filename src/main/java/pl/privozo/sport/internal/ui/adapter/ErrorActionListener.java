package pl.privozo.sport.internal.ui.adapter;

/**
 * Told when the user gives up retrying a failed load, so a list stops adding pages.
 */
public interface ErrorActionListener {

    /**
     * Called when the user declines to retry the failed page load.
     */
    void stopAppending();
}
