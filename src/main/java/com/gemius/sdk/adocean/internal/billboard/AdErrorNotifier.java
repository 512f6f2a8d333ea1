/*
 * Runnable that passes its stored error to the ad's error listener; when no listener is set,
 * running it does nothing.
 */
package com.gemius.sdk.adocean.internal.billboard;

final class AdErrorNotifier implements Runnable {

    final BillboardAd ad;

    final Throwable error;

    AdErrorNotifier(BillboardAd ad, Throwable error) {
        this.ad = ad;
        this.error = error;
    }

    @Override
    public void run() {
        if (ad.errorListener != null) {
            ad.errorListener.onFail(this.error);
        }
    }
}
