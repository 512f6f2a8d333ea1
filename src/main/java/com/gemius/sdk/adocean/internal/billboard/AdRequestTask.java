/*
 * Fetches an ad on a background thread by sending the ad's request through a JSON response
 * handler. It stores the parsed response on the ad, posts the ad's display runnable to the ad's
 * handler, and sends the on-loaded tracking hit.
 */
package com.gemius.sdk.adocean.internal.billboard;

import com.gemius.sdk.adocean.internal.model.AdResponse;
import com.gemius.sdk.adocean.internal.network.HitSender;
import com.gemius.sdk.adocean.internal.network.JsonAdResponseHandler;
import com.gemius.sdk.util.Logger;

/**
 * Runnable passed to {@link Thread} object to perform the ad request.
 *
 */
final class AdRequestTask implements Runnable {

    final BillboardAd ad;

    AdRequestTask(BillboardAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        Logger.d("BillboardAd starting request thread");
        JsonAdResponseHandler responseHandler = new JsonAdResponseHandler();
        try {
            // The cast matches JsonAdResponseHandler, whose parse step builds an AdResponse, or
            // returns null when the body is empty.
            ad.response = (AdResponse) responseHandler.sendRequest(ad.request);
            if (ad.response != null) {
                Logger.d("BillboardAd response received");
                ad.handler.post(ad.displayRunnable);
                HitSender.sendHit(ad.response.getHitUrlOnLoaded());
            } else {
                BillboardAd.onAdError(ad, new RuntimeException("Empty server response. Is placementId correct?"));
            }
        } catch (Throwable t) {
            BillboardAd.onAdError(ad, t);
        }

        // Reached after success and after every failure alike, because the try above catches every
        // Throwable.
        BillboardAd.onRequestFinished(ad);
        Logger.d("BillboardAd finishing request thread");
    }
}
