/*
 * Adds one pre-roll ad break to a PlaybackQueue when PlayerConfig allows ads.
 * PlaylistBuilder.create calls addPreRollIfCan before appending each pack's items, so the
 * AdBreakController lands ahead of them. The network checker, bandwidth result and video pack held
 * here go into the VAST URL builder. networkBitrate and videoPack start as null and are passed on
 * as null unless their setters run first.
 */
package pl.lordator.player.playlist;

import android.text.TextUtils;

import pl.lordator.ads.dfp.params.AdPosition;
import pl.lordator.feed.model.media.Video;
import pl.lordator.player.config.FeatureFlags;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.network.ConnectionChecker;
import pl.lordator.player.network.vast.VastUrlBuilder;
import pl.lordator.player.network.vast.VastUrlOptionsBuilder;
import pl.lordator.player.stats.BandwidthResult;
import pl.lordator.player.media.AdBreakController;
import pl.lordator.player.media.AdItemInfo;

public final class PrerollBuilder {
    private ConnectionChecker networkInfo;

    private BandwidthResult networkBitrate;

    private Video videoPack;

    private PlayerConfig playerConfig;

    /**
     * Drops the network, bandwidth and pack references but keeps playerConfig. A later
     * addPreRollIfCan would pass those nulls to the VAST builder.
     */
    public final void release() {
        this.networkInfo = null;
        this.networkBitrate = null;
        this.videoPack = null;
    }

    public final void setNetworkBitrate(BandwidthResult result) {
        this.networkBitrate = result;
    }

    public final void setVideoPack(Video videoPack) {
        this.videoPack = videoPack;
    }

    public final void addPreRollIfCan(AdItemInfo mainItemAdInfo, PlaybackQueue queue) {
        FeatureFlags consentConfig = this.playerConfig.getConsentConfig();
        // a pre-roll needs ad consent, at least one pre-roll ad and an ad unit id
        if (consentConfig != null && consentConfig.isAdsEnabled() && this.playerConfig.getPreAdsCount() > 0
                && !TextUtils.isEmpty(this.playerConfig.getDfpId())) {
            VastUrlBuilder vastUrlBuilder = (new VastUrlOptionsBuilder())
                    .withNetworkInfo(this.networkInfo)
                    .withNetworkBitrateResult(this.networkBitrate)
                    .withVideoPack(this.videoPack)
                    .withVideoRoll(AdPosition.PRE_ROLL)
                    .withPlayerConfig(this.playerConfig)
                    .build();
            // mainItemAdInfo comes from PlaylistBuilder.findMainItem and is null when the pack
            // holds no MOVIE clip; it is passed on unchanged.
            AdBreakController adBreakController = new AdBreakController(AdPosition.PRE_ROLL, vastUrlBuilder, mainItemAdInfo);
            queue.add(adBreakController);

        }
    }


    public PrerollBuilder(ConnectionChecker networkInfo, PlayerConfig playerConfig) {
        this.networkInfo = networkInfo;
        this.playerConfig = playerConfig;
    }

}
