package pl.lordator.player.config;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

/**
 * Metadata of a video-on-demand.
 */
public final class VideoMetadata implements Serializable {

    private String videoTitle;

    private String seriesTitle;

    private String seriesNumber;

    private String[] keywords;

    /**
     * @return title of the video-on-demand.
     */
    @Nullable
    public final String getVideoTitle() {
        return videoTitle;
    }

    /**
     * @return title of the tv series.
     */
    @Nullable
    public final String getSeriesTitle() {
        return seriesTitle;
    }

    /**
     * @return number of the tv series.
     */
    public final @Nullable String getSeriesNumber() {
        return seriesNumber;
    }

    /**
     * @return keywords related to the video-on-demand.
     */
    @Nullable
    public final String[] getKeywords() {
        return keywords;
    }
}
