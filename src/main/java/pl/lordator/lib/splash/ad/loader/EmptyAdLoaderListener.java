/*
 * Ignores every loader event; AdLoader starts with this listener, so notifications sent before one
 * is registered are dropped without a null check.
 */
package pl.lordator.lib.splash.ad.loader;

import android.graphics.Bitmap;

import pl.lordator.lib.splash.ad.item.AdItem;

final class EmptyAdLoaderListener implements AdLoaderListener {
    @Override
    public final void onSuccess(AdItem adItem, Bitmap bitmap) {
    }

    @Override
    public final void onFail(Exception ex) {
    }

    @Override
    public final void onEmptyCampaign() {
    }
}
