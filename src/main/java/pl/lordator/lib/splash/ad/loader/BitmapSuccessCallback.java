/*
 * Stores a downloaded banner bitmap in the cache in every case, but reports success to the
 * listener only if the load has not timed out.
 */
package pl.lordator.lib.splash.ad.loader;

import android.graphics.Bitmap;

import pl.lordator.lib.splash.ad.item.AdItem;
import pl.lordator.lib.splash.ad.request.SuccessCallback;

final class BitmapSuccessCallback implements SuccessCallback<Bitmap> {
    final AdLoader loader;
    final AdItem adItem;

    BitmapSuccessCallback(AdLoader loader, AdItem adItem) {
        this.loader = loader;
        this.adItem = adItem;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        loader.adCache.saveBitmap(bitmap);
        if (!loader.downloadTimedOut) {
            loader.notifySuccess(adItem, bitmap);
        }
    }
}
