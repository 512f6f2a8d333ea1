/*
 * Handles the parsed ad item response and chooses one of three outcomes: an empty campaign,
 * reusing the cached bitmap, or downloading the banner image. When the cached item's version is
 * not older than the new one, the cached bitmap is reused and fetched only if it is missing.
 * Otherwise the cache is cleared and the new response stored before the image is requested. Every
 * result reaches the listener through the loader's notify methods or a main-thread task.
 */
package pl.lordator.lib.splash.ad.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import pl.lordator.lib.splash.ad.item.AdItem;
import pl.lordator.lib.splash.ad.item.AdItemParser;
import pl.lordator.lib.splash.ad.request.HttpRequestBuilder;
import pl.lordator.lib.splash.ad.request.SuccessCallback;
import pl.lordator.lib.splash.ad.util.ThreadUtils;

final class AdItemSuccessCallback implements SuccessCallback<String> {
    final AdLoader loader;

    AdItemSuccessCallback(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(String responseString) {
        AdItem adItem = AdItemParser.adItemFromResponseString(responseString);
        if (adItem.isEmpty()) {
            loader.notifyFail(new Exception("Ad item is empty. No campaign"));
            // Setting the flag makes any later bitmap callbacks skip notifying and use the counted
            // retry path.
            loader.downloadTimedOut = true;
            ThreadUtils.runOnMain(new EmptyCampaignTask(loader));
        } else if (loader.isCachedAdItemActual(adItem, loader.adCache.loadAdItem())) {
            Bitmap bitmap = loader.adCache.loadBitmap();
            if (bitmap == null) {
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
                loader.notifySuccess(adItem, bitmap);
            }
        } else { //Not found cached adItem or new item newer than cached
            // The old bitmap is deleted so a later cache load cannot pair it with the newly stored
            // item.
            loader.adCache.cleanBitmap();
            loader.adCache.saveAdItemString(responseString);

            //noinspection MagicCharacter
            if (TextUtils.isEmpty(adItem.getImage())) {
                loader.notifyFail(new NullPointerException("Ad item image url is empty " + adItem));
            } else {
                HttpRequestBuilder.create(adItem.getImage())
                        .useAsyncCalls()
                        .asBitmap() // async callback returns bitmap image
                        .withSuccess(new BitmapSuccessCallback(loader, adItem))
                        .withFail(new BitmapFailCallback(loader, adItem))
                        .call();
            }
        }

    }
}
