/*
 * Reacts to a failed banner image download by requesting it again. Before the load timeout it
 * retries at once without touching the retry counter. After the timeout it schedules a delayed
 * RetryBitmapDownloadTask for as long as the counter allows.
 */
package pl.lordator.lib.splash.ad.loader;

import android.text.TextUtils;
import android.util.Log;

import pl.lordator.lib.splash.ad.item.AdItem;
import pl.lordator.lib.splash.ad.request.ErrorCallback;
import pl.lordator.lib.splash.ad.request.HttpRequestBuilder;
import pl.lordator.lib.splash.ad.util.ThreadUtils;

final class BitmapFailCallback implements ErrorCallback {
    final AdLoader loader;
    final AdItem adItem;

    BitmapFailCallback(AdLoader loader, AdItem adItem) {
        this.loader = loader;
        this.adItem = adItem;
    }

    @Override
    public final void onFail(Exception e) {
        Log.e(AdLoader.TAG, "Downlaod bitmap onFail ", e);
        if (!loader.downloadTimedOut) {
            //noinspection MagicCharacter
            if (TextUtils.isEmpty(adItem.getImage())) {
                loader.notifyFail(new NullPointerException("Ad item image url is empty " + adItem));
            } else {
                HttpRequestBuilder.create(adItem.getImage())
                        .useAsyncCalls()
                        .asBitmap()
                        .withSuccess(new BitmapSuccessCallback(loader, adItem))
                        .withFail(new BitmapFailCallback(loader, adItem))
                        .call();
            }
        } else {
            // getAndDecrement tests the old value: starting from 3, retries run at 3, 2 and 1,
            // then stop.
            if (loader.bitmapRetryCount.getAndDecrement() > 0) {
                ThreadUtils.runOnThread(new RetryBitmapDownloadTask(loader, adItem),
                        1000);
                // The logged count is the value after decrementing, here 2, 1 and 0.
                Log.w(AdLoader.TAG, "Download bitmap fail after timeout. Retry count=" + loader.bitmapRetryCount.get());
            }
        }
    }
}
