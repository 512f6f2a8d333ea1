/*
 * Delivers a failure to the loader's listener; notifyFail posts it to the main thread so listeners
 * run there.
 */
package pl.lordator.lib.splash.ad.loader;

final class NotifyFailTask implements Runnable {
    final AdLoader loader;
    final Exception error;

    NotifyFailTask(AdLoader loader, Exception error) {
        this.loader = loader;
        this.error = error;
    }

    @Override
    public final void run() {
        loader.listener.onFail(error);
    }
}
