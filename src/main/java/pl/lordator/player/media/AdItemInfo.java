/*
 * Holds the format type, title and bitrate of the main content item that an ad break belongs to;
 * the values are fixed at construction and have no setters.
 */
package pl.lordator.player.media;

import pl.lordator.player.playlist.VideoFormatType;

public final class AdItemInfo {

    private VideoFormatType formatType;
    private String title;
    private int bitrate;

    public AdItemInfo(VideoFormatType formatType, String title, int bitrate) {
        this.title = title;
        this.formatType = formatType;
        this.bitrate = bitrate;
    }

    public final VideoFormatType getFormatType() {
        return formatType;
    }

    public final int getBitrate() {
        return bitrate;
    }
}
