/*
 * Builds the AdData sent when an ad is first registered, from the item title, the cached quality,
 * resolution and volume, and the ad duration.
 */
package pl.lordator.player.gemius.builder;

import com.gemius.sdk.stream.AdData;

import pl.lordator.player.VideoInfo;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.f.a.settings.QualityProfile;
import pl.lordator.player.media.AdInfo;

public final class AdDataBuilder extends DataBuilder<AdData> {

    public AdDataBuilder(VideoInfo videoInfo, QualityProfile qualityProfile, PlayerConfig
            playerConfig) {
        super(videoInfo, qualityProfile, playerConfig);
    }

    @Override
    protected AdData create(VideoInfo videoInfo, PlayerConfig playerConfig,
                            QualityProfile qualityProfile) {
        AdData adData = new AdData();
        adData.setName(videoInfo.getTitle());

        adData.setQuality(qualityProfile.getQuality());
        adData.setResolution(qualityProfile.getResolution());
        adData.setVolume(qualityProfile.getVolume());

        AdInfo advertInfo = videoInfo.getAdvertInfo();
        // Without AdInfo the duration stays unset and the rest of the payload is still returned;
        // the PlayerConfig argument is not read here.
        if (advertInfo != null) {
            adData.setDuration(advertInfo.getDuration());
        }

        return adData;
    }
}
