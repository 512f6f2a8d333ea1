package pl.lordator.lib.splash.ad.loader;

import android.graphics.Bitmap;

import pl.lordator.lib.splash.ad.item.AdItem;

public interface AdLoaderListener {
    /**
     * This is the shared no-op instance that AdLoader uses until a real listener is set.
     */
    AdLoaderListener EMPTY_LISTENER = new EmptyAdLoaderListener();

    /**
     * Call on successful download of AdItem and banner image.
     *
     * @param adItem AdItem javaBean
     * @param bitmap Bitmap the image on banner
     */
    void onSuccess(AdItem adItem, Bitmap bitmap);

    /**
     * Call on fail download of AdItem and banner image.
     */
    void onFail(Exception ex);

    /**
     * Call when the campaign with id not exist.
     */
    void onEmptyCampaign();
}
