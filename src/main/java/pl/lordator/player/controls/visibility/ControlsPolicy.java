package pl.lordator.player.controls.visibility;

import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.playlist.VideoFormatType;
import pl.lordator.player.media.MediaItem;

/**
 * <p>
 * <B>ControlsPolicy</B> is base class for UI states
 */
public abstract class ControlsPolicy {

    /**
     * Factory method for get proper {@link ControlsPolicy} object
     *
     * @param config current player configuration {@link PlayerConfig}
     * @param item   current media item {@link MediaItem}
     * @return ControlsPolicy
     */
    public static ControlsPolicy create(PlayerConfig config, MediaItem item) {
        // A null item skips every check below and falls through to PlayButtonOnlyControls, so
        // config is never read then.
        if (item != null) {
            VideoType type = item.getVideoType();
            // The config flag is checked before the video type, so it overrides every type,
            // adverts and bumpers included.
            if (!config.isMediaControllerVisible()) {
                return new NoControls();
            } else if (VideoType.BUMPER.equals(type)) {
                return new BumperControls();
            } else if (VideoType.ADVERT.equals(type)) {
                return new AdvertControls();
            } else if (VideoType.MOVIE.equals(type) && VideoFormatType.HLS.equals(item.getFormatType())) {
                return new HlsMovieControls();
            } else if (VideoType.MOVIE.equals(type)) {
                return new MovieControls();
            }
        }
        // Reached for a null item or for any type other than BUMPER, ADVERT or MOVIE.
        return new PlayButtonOnlyControls(); //otherwise
    }

    public abstract boolean isMediaControllerEnabled(); // media controller {@code false} when disabled

    public abstract boolean isMediaControllerVisible(); // media controller visible

    public abstract boolean isPlayButtonVisible(); // play button

    /**
     * Milliseconds before the controller hides; 0 in the policies that never show it.
     */
    public abstract int getMediaControllerHideTimeout();
}
