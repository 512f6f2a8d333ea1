/*
 * Runs the loader's cache fallback; AdLoader queues it on the background executor when offline.
 */
package pl.lordator.lib.splash.ad.loader;

final class LoadFromCacheTask implements Runnable {
    final AdLoader loader;

    LoadFromCacheTask(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.loadFromCache();
    }
}
