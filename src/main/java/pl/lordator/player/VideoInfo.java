/*
 * Snapshot of one media item's descriptive fields, taken by the constructor from a MediaItem and
 * then exposed read-only through getters and toString. Every field is final and set once. The item
 * is never read again, so later changes to what its getters return do not reach this object.
 */
package pl.lordator.player;

import android.net.Uri;

import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.playlist.VideoFormatType;
import pl.lordator.player.media.AdInfo;
import pl.lordator.player.media.MediaItem;

public final class VideoInfo {
    private final String videoId;
    private final Uri uri;
    private final VideoFormatType formatType;
    private final VideoType videoType;
    private final AdInfo advertInfo;
    private final String title;
    private final String publicationDate;
    private final int durationSec;
    private final int bitrate;

    /**
     * Calls the item's nine getters in turn, so a null si throws NullPointerException at the first
     * call. Results are stored exactly as returned: getLength() goes into durationSec unconverted,
     * and null strings or a null uri stay null.
     */
    public VideoInfo(MediaItem si) {
        this.videoId = si.getVideoId();
        this.uri = si.getUri();
        this.formatType = si.getFormatType();
        this.videoType = si.getVideoType();
        this.title = si.getTitle();
        this.publicationDate = si.getPublicationDate();
        this.durationSec = si.getLength();
        this.bitrate = si.getBitrate();
        this.advertInfo = si.getAdvertInfo();
    }

    public final VideoFormatType getFormatType() {
        return formatType;
    }

    public final VideoType getVideoType() {
        return videoType;
    }

    public final AdInfo getAdvertInfo() {
        return advertInfo;
    }

    public final String getTitle() {
        return title;
    }

    public final String getPublicationDate() {
        return publicationDate;
    }

    public final int getDurationSec() {
        return durationSec;
    }


    @Override
    public final String toString() {
        // Builds a one-line dump that wraps string fields in single quotes and prints nulls as
        // null, for example VideoInfo{videoId='42', uri=null, …, durationSec=90, bitrate=0}.
        StringBuffer sb = new StringBuffer("VideoInfo{");
        sb.append("videoId='").append(this.videoId).append('\'');
        sb.append(", uri=").append(this.uri);
        sb.append(", formatType=").append(this.formatType);
        sb.append(", videoType=").append(this.videoType);
        sb.append(", advertInfo=").append(this.advertInfo);
        sb.append(", title='").append(this.title).append('\'');
        sb.append(", publicationDate='").append(this.publicationDate).append('\'');
        sb.append(", durationSec=").append(this.durationSec);
        sb.append(", bitrate=").append(this.bitrate);
        sb.append('}');
        return sb.toString();
    }
}
