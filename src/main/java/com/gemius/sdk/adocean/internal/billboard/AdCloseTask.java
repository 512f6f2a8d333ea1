/*
 * Closes a billboard ad when run. It removes the banner view if there is one, clears the ad state
 * and hides the ad. It then tells the banner it closed and is hidden, and finally resets the ad.
 */
package com.gemius.sdk.adocean.internal.billboard;

import android.view.View;

final class AdCloseTask implements Runnable {

    final BillboardAd ad;

    AdCloseTask(BillboardAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad.bannerView != null) {
            ad.removeView(ad.bannerView);
        }
        BillboardAd.clearAdState(ad);
        ad.setVisibility(View.GONE);

        if (ad.adBanner != null) {
            ad.adBanner.onClosed();
            ad.adBanner.setIsAdVisible(false);
        }

        ad.reset();
    }
}
