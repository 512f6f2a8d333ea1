package pl.lordator.lib.splash.ad;

/**
 * Events of the splash AdView. Exactly one of onDisplayCompleted, onAdViewEmpty and
 * onAdViewDownloadFailed ends each load.
 */
public interface AdViewListener {

    /**
     * The partner text of the shown ad and its font colour.
     */
    void onPartnerTextUpdate(String partnerText, String textColor);

    /**
     * Called on the main thread with the ad's click value. The touch is consumed even without a
     * listener.
     */
    void onAdClick(String clickUrl);

    /**
     * The ad was shown for its display time.
     */
    void onDisplayCompleted();

    /**
     * The server has no campaign.
     */
    void onAdViewEmpty();

    /**
     * Neither the server nor the cache gave an ad.
     */
    void onAdViewDownloadFailed();
}
