/*
 * Adapts the splash ad library's callbacks to SplashAd's title view and its AdvertListener.
 * Completion, an empty ad and a download failure all map to onSuccess, so the caller continues the
 * same way whether or not an ad was shown. A click notifies the listener and then opens the click
 * URL with an ACTION_VIEW intent.
 */
package pl.privozo.sport.ads;

import android.content.Intent;
import android.net.Uri;

import pl.lordator.lib.splash.ad.AdViewListener;

final class SplashAdListener implements AdViewListener {
    final SplashAd splashAd;

    SplashAdListener(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    public final void onPartnerTextUpdate(String partnerText, String partnerSubtext) {
        // A null partner text leaves the current title unchanged; the subtext is not used.
        if(partnerText != null) {
            this.splashAd.advertTitle.setText(partnerText);
        }
    }

    public final void onAdClick(String clickUrl) {
        // Each callback checks advertListener for null, since SplashAd need not have one set.
        if(this.splashAd.advertListener != null) {
            this.splashAd.advertListener.onAdClick();
        }

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(clickUrl));
        this.splashAd.getContext().startActivity(intent);
    }

    public final void onDisplayCompleted() {
        if(this.splashAd.advertListener != null) {
            this.splashAd.advertListener.onSuccess();
        }
    }

    public final void onAdViewEmpty() {
        if(this.splashAd.advertListener != null) {
            this.splashAd.advertListener.onSuccess();
        }
    }

    public final void onAdViewDownloadFailed() {
        if(this.splashAd.advertListener != null) {
            this.splashAd.advertListener.onSuccess();
        }
    }

}
