/*
 * Handles a throwable that escapes the ad request thread by logging it, then running the same
 * request-finished step AdRequestTask runs at the end of a normal pass.
 */
package com.gemius.sdk.adocean.internal.billboard;

import com.gemius.sdk.util.Logger;

/**
 * Uncaught exception handler for {@link AdRequestTask}.
 *
 */
final class AdRequestExceptionHandler implements Thread.UncaughtExceptionHandler {

    final BillboardAd ad;

    AdRequestExceptionHandler(BillboardAd ad) {
        this.ad = ad;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.e("BillboardAd Exception in request thread", throwable);
        BillboardAd.onRequestFinished(ad);
    }
}
