/*
 * Repeats the ad item request for the stored URL when the delayed retry scheduled after a timeout
 * fires.
 */
package pl.lordator.lib.splash.ad.loader;

final class RetryItemDownloadTask implements Runnable {
    final AdLoader loader;
    final String itemUrl;

    RetryItemDownloadTask(AdLoader loader, String itemUrl) {
        this.loader = loader;
        this.itemUrl = itemUrl;
    }

    @Override
    public final void run() {
        loader.downloadAdItem(itemUrl);
    }
}
