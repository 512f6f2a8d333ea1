/*
 * Builds the ProgramData sent when a non-ad item is registered. It sets the title, a premiere date
 * taken from the publication date, a fixed typology and the VIDEO program type. It adds the cached
 * resolution, volume and quality, a duration, and the series title from the VOD metadata when
 * present.
 */
package pl.lordator.player.gemius.builder;

import com.gemius.sdk.stream.ProgramData;
import com.gemius.sdk.stream.ProgramData.ProgramType;

import pl.lordator.player.VideoInfo;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.config.VideoMetadata;
import pl.lordator.player.f.a.settings.QualityProfile;
import pl.lordator.player.playlist.VideoFormatType;

@SuppressWarnings("WeakerAccess")
public final class ProgramDataBuilder extends DataBuilder<ProgramData> {

    public ProgramDataBuilder(VideoInfo videoInfo, QualityProfile qualityProfile, PlayerConfig playerConfig) {
        super(videoInfo, qualityProfile, playerConfig);
    }

    @Override
    protected ProgramData create(VideoInfo videoInfo, PlayerConfig playerConfig, QualityProfile qualityProfile) {
        ProgramData programData = new ProgramData();

        programData.setName(videoInfo.getTitle());
        // The duration set here is replaced below by the result of the live stream check.
        programData.setDuration(videoInfo.getDurationSec());
        programData.setPremiereDate(videoInfo.getPublicationDate());

        programData.setTypology("9");
        programData.setProgramType(ProgramType.VIDEO);

        programData.setResolution(qualityProfile.getResolution());
        programData.setVolume(qualityProfile.getVolume());
        programData.setQuality(qualityProfile.getQuality());

        VideoMetadata vodConfig = playerConfig.getVodConfig();

        VideoFormatType formatType = videoInfo.getFormatType();
        int duration = videoInfo.getDurationSec();

        // An HLS item with zero duration counts as live and is reported as -1. An HLS item of 600
        // seconds, or a non-HLS item of 0 seconds, keeps its own duration.
        boolean isLiveStream = formatType != null && formatType.equals(VideoFormatType.HLS) && duration == 0;
        if (isLiveStream) {
            programData.setDuration(-1);
        } else {
            programData.setDuration(videoInfo.getDurationSec());
        }

        // Without VOD metadata the series stays unset.
        if (vodConfig != null) {
            programData.setSeries(vodConfig.getSeriesTitle());
        }

        return programData;
    }
}
