/*
 * Passes the result of a bitmap download for a cached ad item to the loader. It reports success
 * with the item or failure with an exception, and records the outcome in loader.loadedFromCache.
 */
package pl.lordator.lib.sponsoring.banner.cache;

import android.graphics.Bitmap;
import android.util.Log;

import pl.lordator.lib.sponsoring.model.AdItem;

final class BitmapLoadCallback implements BitmapCallback
{
    final AdLoader loader;
    final AdItem adItem;

    BitmapLoadCallback(AdLoader loader, AdItem adItem)
    {
        this.loader = loader;
        this.adItem = adItem;
    }

    @Override
    public final void onSuccess(Bitmap bitmap)
    {
        loader.notifySuccess(adItem, bitmap);

        // Assigned after notifySuccess, so listeners run from that call still see the previous
        // value.
        loader.loadedFromCache = true;
    }

    @Override
    public final void onFail()
    {
        loader.notifyFail(new Exception("Fail loading cached adItem and download bitmap for it"));

        loader.loadedFromCache = false;

        Log.w(AdLoader.TAG, "Fail downloading bitmap");
    }
}
