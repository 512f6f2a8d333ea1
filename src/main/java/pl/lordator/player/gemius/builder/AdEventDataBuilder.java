/*
 * Builds the EventAdData attached to each ad event: autoplay from the config, the cached
 * resolution, volume and quality, and the ad's place within its break.
 */
package pl.lordator.player.gemius.builder;

import com.gemius.sdk.stream.EventAdData;

import pl.lordator.player.VideoInfo;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.f.a.settings.QualityProfile;
import pl.lordator.player.media.AdInfo;

public final class AdEventDataBuilder extends DataBuilder<EventAdData> {

    /**
     * AdInfo is passed in separately rather than read from VideoInfo, so the caller decides which
     * ad the position and break size describe.
     */
    private final AdInfo advertInfo;

    public AdEventDataBuilder(VideoInfo videoInfo, QualityProfile qualityProfile, PlayerConfig playerConfig, AdInfo advertInfo) {
        super(videoInfo, qualityProfile, playerConfig);
        this.advertInfo = advertInfo;
    }

    @Override
    protected EventAdData create(VideoInfo videoInfo, PlayerConfig playerConfig, QualityProfile qualityProfile) {
        EventAdData eventAdData = new EventAdData();
        eventAdData.setAutoPlay(playerConfig.isAutoplay());

        eventAdData.setResolution(qualityProfile.getResolution());
        eventAdData.setVolume(qualityProfile.getVolume());
        eventAdData.setQuality(qualityProfile.getQuality());

        // With no AdInfo, the ad position and break size stay unset.
        if (advertInfo != null) {
            eventAdData.setAdPosition(advertInfo.getAdPosition());
            eventAdData.setBreakSize(advertInfo.getTotalAds());
        }

        return eventAdData;
    }

}
