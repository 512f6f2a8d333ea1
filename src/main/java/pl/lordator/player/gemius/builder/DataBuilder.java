/*
 * Template base for the SDK payload builders. It holds the item, the config and the quality
 * profile. create() checks that all three are non-null, then hands them to the subclass's create
 * overload.
 */
package pl.lordator.player.gemius.builder;

import pl.lordator.player.VideoInfo;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.f.a.settings.QualityProfile;

public abstract class DataBuilder<T> {

    private final PlayerConfig playerConfig;
    private final VideoInfo videoInfo;
    private final QualityProfile playbackInfo;

    public DataBuilder(VideoInfo videoInfo, QualityProfile qualityProfile, PlayerConfig playerConfig) {
        this.videoInfo = videoInfo;
        this.playerConfig = playerConfig;
        this.playbackInfo = qualityProfile;
    }

    /**
     * Throws the unchecked DataBuilderException for the first null input, checked in the order
     * item, config, profile. Subclasses can therefore treat all three arguments as non-null.
     */
    public T create() {
        if (videoInfo == null) {
            throw new DataBuilderException("VideoInfo empty exception");
        }

        if (playerConfig == null) {
            throw new DataBuilderException("PlayerConfig empty exception");
        }

        if (playbackInfo == null) {
            throw new DataBuilderException("AdditionalField empty exception");
        }

        return create(videoInfo, playerConfig, playbackInfo);
    }

    protected abstract T create(VideoInfo videoInfo, PlayerConfig playerConfig, QualityProfile playbackInfo);
}
