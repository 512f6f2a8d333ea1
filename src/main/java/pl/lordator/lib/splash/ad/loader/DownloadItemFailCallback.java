/*
 * Re-requests the ad item after a failed download. Before the timeout it does so immediately and
 * without counting; afterwards it uses a delayed RetryItemDownloadTask while itemRetryCount, set
 * to 3 by download(), stays positive.
 */
package pl.lordator.lib.splash.ad.loader;

import android.util.Log;

import pl.lordator.lib.splash.ad.request.ErrorCallback;
import pl.lordator.lib.splash.ad.util.ThreadUtils;

final class DownloadItemFailCallback implements ErrorCallback {
    final AdLoader loader;
    final String itemUrl;

    DownloadItemFailCallback(AdLoader loader, String itemUrl) {
        this.loader = loader;
        this.itemUrl = itemUrl;
    }

    @Override
    public final void onFail(Exception e) {
        Log.e(AdLoader.TAG, "downloadAdItem() withFail(). Download timeout= " + loader.downloadTimedOut, e);
        if (!loader.downloadTimedOut) {
            loader.downloadAdItem(itemUrl);
        } else {
            if (loader.itemRetryCount.getAndDecrement() > 0) {
                // The 1000 ms delay runs on the single background executor.
                ThreadUtils.runOnThread(new RetryItemDownloadTask(loader, itemUrl),
                        1000);
                Log.w(AdLoader.TAG, "Download item fail after timeout. Retry count=" +
                        loader.itemRetryCount.get());
            }
        }
    }
}
