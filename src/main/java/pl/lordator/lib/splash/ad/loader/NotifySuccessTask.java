/*
 * Delivers an ad item and its bitmap to the loader's listener on the main thread. The listener is
 * read when the task runs, not when it is posted.
 */
package pl.lordator.lib.splash.ad.loader;

import android.graphics.Bitmap;

import pl.lordator.lib.splash.ad.item.AdItem;

final class NotifySuccessTask implements Runnable {
    final AdLoader loader;
    final AdItem adItem;
    final Bitmap bitmap;

    NotifySuccessTask(AdLoader loader, AdItem adItem, Bitmap bitmap) {
        this.loader = loader;
        this.adItem = adItem;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        loader.listener.onSuccess(adItem, bitmap);
    }
}
