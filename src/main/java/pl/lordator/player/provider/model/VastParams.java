/*
 * Holds the extra VAST values for one ad request: video title, series title, series number and
 * added keywords. All of them are set only in the constructor, and the keyword list is kept as
 * passed in.
 */
package pl.lordator.player.provider.model;

import java.util.List;

import pl.lordator.util.format.ReflectiveStrings;

public final class VastParams {
    private String videoTitle;
    private String seriesTitle;
    private String seriesNumber;
    private List<String> keywords;

    public VastParams(final String videoTitle, final String seriesTitle, final String seriesNumber, final List<String> keywords) {
        super();
        this.videoTitle = videoTitle;
        this.seriesTitle = seriesTitle;
        this.seriesNumber = seriesNumber;
        this.keywords = keywords;
    }

    public final String getVideoTitle() {
        return this.videoTitle;
    }

    public final String getSeriesTitle() {
        return this.seriesTitle;
    }

    public final String getSeriesNumber() {
        return this.seriesNumber;
    }

    public final List<String> getKeywords() {
        return this.keywords;
    }

    @Override
    public final String toString() {
        // Its text form is built by reflection over the fields, so a field added here appears in
        // it without further changes.
        return ReflectiveStrings.toString(this);
    }
}
