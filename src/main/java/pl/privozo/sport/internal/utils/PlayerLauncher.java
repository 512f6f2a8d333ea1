package pl.privozo.sport.internal.utils;

import android.app.Activity;

import pl.lordator.android.privacy.AppSdk;
import pl.lordator.player.PlayerActivity;
import pl.lordator.player.PlayerBuilder;
import pl.lordator.player.config.FeatureFlagsBuilder;
import pl.privozo.sport.PrivacyConsentManager;

/**
 * Starts the video player for one video, with the features the user's consents allow.
 */
public class PlayerLauncher {

    /**
     * The app's player and ad server accounts (placeholders) and the ad site and area of its videos.
     */
    static final String PLAYER_ID = "PLAYER_ID";
    static final String STREAM_ID = "PLAYER_STREAM_ID";
    static final String DFP_ID = "DFP_ID";
    static final String DFP_CMS_ID = "DFP_CMS_ID";
    static final String AD_SITE = "sport";
    static final String AD_AREA = "video";

    private final PrivacyConsentManager consentManager;

    /**
     * Consents are not read here, only when a player is opened.
     */
    public PlayerLauncher(PrivacyConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    /**
     * The player activity gets the video and reports back to onActivityResult with requestCode.
     */
    public void openPlayerForResult(Activity activity, String videoId,
                                    Class<? extends PlayerActivity> playerActivity, int requestCode) {
        // The consent flags are read once per launch; a consent changed while the player is open
        // takes effect from the next launch.
        new PlayerBuilder(PLAYER_ID, STREAM_ID, AD_SITE, AD_AREA, videoId)
                .withCustomPlayerActivityClass(playerActivity)
                .withDfp(DFP_ID, DFP_CMS_ID)
                .withGemius(AnalyticsHelper.HIT_COLLECTOR_HOST, AnalyticsHelper.SCRIPT_IDENTIFIER, PLAYER_ID)
                .withConsentConfig(new FeatureFlagsBuilder()
                        .withAdsEnabled(consentManager.hasConsent(AppSdk.GOOGLE_MOBILE_ADS))
                        .withPersonalizedAdsEnabled(consentManager.canShowPersonalizedAds())
                        .withGemiusEventsEnabled(consentManager.hasConsent(AppSdk.GEMIUS))
                        .withKropkaEventsEnabled(consentManager.isInternalAnalyticsEnabled())
                        .withMediaStatsEnabled(consentManager.isInternalAnalyticsEnabled())
                        .build())
                .startPlayer(activity, requestCode);
    }
}
