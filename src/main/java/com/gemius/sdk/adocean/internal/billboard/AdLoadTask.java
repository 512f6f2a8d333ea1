/*
 * Timer task that logs a message and starts loading the next ad whenever the timer runs it.
 */
package com.gemius.sdk.adocean.internal.billboard;

import com.gemius.sdk.util.Logger;

import java.util.TimerTask;

final class AdLoadTask extends TimerTask {

    private final BillboardAd ad;

    public AdLoadTask(BillboardAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        Logger.d("BillboardAd load next ad");
        ad.load();
    }
}
