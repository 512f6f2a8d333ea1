/*
 * Tells the loader's current listener that no campaign exists; it is posted to the main thread.
 */
package pl.lordator.lib.splash.ad.loader;

final class EmptyCampaignTask implements Runnable {
    final AdLoader loader;

    EmptyCampaignTask(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.listener.onEmptyCampaign();
    }
}
