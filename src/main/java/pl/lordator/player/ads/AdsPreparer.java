/*
 * Two-step contract: prepare an ad break first, then play it when ready.
 */
package pl.lordator.player.ads;

import pl.lordator.player.media.AdBreakController;

public interface AdsPreparer {

    void prepareAds(AdBreakController adBreakController);

    void playAdsWhenReady(AdBreakController adBreakController);
}
