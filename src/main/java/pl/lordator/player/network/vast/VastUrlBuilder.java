/*
 * Computes a VAST ad-request URL once, in the constructor, and stores it for getVastUrl. The URL
 * comes from the PlayerConfig's DFP and consent settings, the Video and optional VOD metadata.
 * Instances come from VastUrlOptionsBuilder.build, which hands over its fields directly.
 */
package pl.lordator.player.network.vast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.config.VideoMetadata;
import pl.lordator.player.network.ConnectionChecker;
import pl.lordator.player.stats.BandwidthResult;
import pl.lordator.ads.dfp.params.AdPosition;
import pl.lordator.config.AdConfig;
import pl.lordator.feed.model.media.Video;
import pl.lordator.sdk.video.url.VastUrlGenerator;
import pl.lordator.player.provider.model.VastParams;

public class VastUrlBuilder {

    private static final String TAG = VastUrlBuilder.class.getSimpleName();

    private final ConnectionChecker networkInfo;
    private final Video videoPack;
    private final BandwidthResult bitrateResult;
    private final AdPosition videoRoll;
    private final String vastUrl;
    private final PlayerConfig playerConfig;

    /**
     * Do not use constructor. Use {@link VastUrlOptionsBuilder}
     */
    VastUrlBuilder(VastUrlOptionsBuilder builder) {
        this.networkInfo = builder.networkInfo;
        this.videoPack = builder.videoPack;
        this.bitrateResult = builder.bitrateResult;
        this.videoRoll = builder.videoRoll;
        // The config must be set on the options builder; it is dereferenced just below, so a
        // missing config fails here.
        this.playerConfig = builder.playerConfig;

        AdConfig adConfig = AdConfig.create(
                this.playerConfig.getDfpId(),
                this.playerConfig.getDfpCmsId(),
                this.playerConfig.getSite(),
                this.playerConfig.getArea(),
                this.playerConfig.getDfpSlot(),
                this.playerConfig.getCustomTags(),
                this.playerConfig.getDescriptionUrl());

        VastUrlGenerator builderForAnalytics = new VastUrlGenerator(adConfig);

        VideoMetadata metadata = playerConfig.getVodConfig();

        String url;

        // npa is true when consent does not allow personalized ads, and is passed on to the
        // generator.
        boolean npa = !this.playerConfig.getConsentConfig().isPersonalizedAdsEnabled();

        // With VOD metadata, titles, series number and keywords go in through VastParams; without
        // it, the overload taking only the video is used.
        if (metadata != null) {
            List<String> keywordsList = null;
            if (metadata.getKeywords() != null) {
                // Keywords are copied from the array into a new ArrayList. Absent keywords leave
                // the list null rather than empty.
                keywordsList = new ArrayList<>(Arrays.asList(metadata.getKeywords()));
            }
            VastParams vastParams = new VastParams(
                    metadata.getVideoTitle(),
                    metadata.getSeriesTitle(),
                    metadata.getSeriesNumber(),
                    keywordsList);

            url = builderForAnalytics.getVastUrlForDfp(this.videoPack, vastParams, true, npa);
        } else {
            url = builderForAnalytics.getVastUrlForDfp(this.videoPack, true, npa);
        }

        this.vastUrl = url;
    }

    public String getVastUrl() {
        return vastUrl;
    }
}
