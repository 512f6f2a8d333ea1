/*
 * Reissues the banner image request when the delayed retry fires, or reports a failure if the item
 * has no image URL. Its new fail callback sees the timed-out flag still set, so further failures
 * keep drawing from the same bitmap retry counter.
 */
package pl.lordator.lib.splash.ad.loader;

import android.text.TextUtils;

import pl.lordator.lib.splash.ad.item.AdItem;
import pl.lordator.lib.splash.ad.request.HttpRequestBuilder;

final class RetryBitmapDownloadTask implements Runnable {
    final AdLoader loader;
    final AdItem adItem;

    RetryBitmapDownloadTask(AdLoader loader, AdItem adItem) {
        this.loader = loader;
        this.adItem = adItem;
    }

    @Override
    public final void run() {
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
    }
}
