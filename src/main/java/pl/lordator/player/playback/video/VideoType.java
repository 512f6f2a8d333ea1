/*
 * Names the kind of clip being played, with a lowercase label returned by toString, and maps clip
 * types onto it.
 */
package pl.lordator.player.playback.video;

import pl.lordator.enums.VideoClipType;

/**
 * Type of a played video.
 */
public enum VideoType {
    BUMPER("bumper"),
    MOVIE("movie"),
    ADVERT("advert"),
    NONE("none");

    public static final VideoType DEFAULT = NONE;

    private final String value;

    VideoType(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }

    /**
     * BUMPER and WIDEO map directly; every other clip type falls to NONE, so ADVERT is never
     * produced here. A null argument throws from the switch.
     */
    public static VideoType fromVideoClipType(VideoClipType videoClipType) {
        VideoType videoType;
        switch (videoClipType) {
            case BUMPER:
                videoType = VideoType.BUMPER;
                break;
            case WIDEO:
                videoType = VideoType.MOVIE;
                break;
            default:
                videoType = VideoType.DEFAULT;
                break;
        }

        return videoType;
    }
}
