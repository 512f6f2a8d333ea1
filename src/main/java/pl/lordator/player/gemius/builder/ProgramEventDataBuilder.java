/*
 * Builds the EventProgramData attached to each program event from the autoplay flag, a constant
 * part id and the cached resolution, volume and quality. It reads nothing from the VideoInfo, yet
 * DataBuilder still requires that VideoInfo to be non-null.
 */
package pl.lordator.player.gemius.builder;

import com.gemius.sdk.stream.EventProgramData;

import pl.lordator.player.VideoInfo;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.f.a.settings.QualityProfile;

@SuppressWarnings("WeakerAccess")
public final class ProgramEventDataBuilder extends DataBuilder<EventProgramData> {

    public ProgramEventDataBuilder(VideoInfo videoInfo, QualityProfile qualityProfile, PlayerConfig playerConfig) {
        super(videoInfo, qualityProfile, playerConfig);
    }

    @Override
    protected EventProgramData create(VideoInfo videoInfo, PlayerConfig playerConfig, QualityProfile qualityProfile) {
        EventProgramData eventProgramData = new EventProgramData();
        eventProgramData.setAutoPlay(playerConfig.isAutoplay());
        // Every program event is reported as part 1, whatever the item.
        eventProgramData.setPartID(1);

        eventProgramData.setResolution(qualityProfile.getResolution());
        eventProgramData.setVolume(qualityProfile.getVolume());
        eventProgramData.setQuality(qualityProfile.getQuality());

        return eventProgramData;
    }

}
