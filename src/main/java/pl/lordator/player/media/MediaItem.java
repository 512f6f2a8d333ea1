/*
 * Holds everything the player needs to play one video, copied from a MediaItemBuilder in the
 * package-private constructor. Most fields are final; the URI, the next item and the main-item
 * info can be changed after construction. Items can be chained through setNext and getNext into a
 * singly linked sequence, which ends at a null link that hasNext reports. As an AdExecutor, the
 * item hands itself to a visitor's play method, so the visitor decides how it is played.
 */
package pl.lordator.player.media;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import pl.lordator.feed.model.media.VideoStream;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.playlist.CuePointList;
import pl.lordator.player.playlist.VideoFormatType;
import pl.lordator.player.logo.LogoCollection;

public final class MediaItem implements AdExecutor {

    private Uri uri;
    private final VideoFormatType formatType;
    private final VideoType videoType;
    private final LogoCollection logotypes;
    private final CuePointList cuePoints;
    private final int seekToSec; // in seconds
    private final int bitrate;
    private final int length;
    private final String title;
    private final String publicationDate;
    private final String clientId;
    private final String videoId;
    private final String drmKey;
    private final String licenseUrl;
    private List<VideoStream> alternativeFormats;
    private List<String> tags;
    private AdInfo advertInfo;
    private MediaItem next;
    private AdItemInfo mainItemInfo;

    /**
     * Package-private, so instances come only from MediaItemBuilder.build in this package; list
     * fields keep the builder's list references rather than copies.
     */
    MediaItem(MediaItemBuilder builder) {
        this.uri = builder.uri;
        this.formatType = builder.formatType;
        this.videoType = builder.videoType;
        this.logotypes = builder.logotypes;
        this.cuePoints = builder.cuePoints;
        this.seekToSec = builder.seekTo;
        this.bitrate = builder.bitrate;
        this.length = builder.length;
        this.title = builder.title;
        this.publicationDate = builder.publicationDate;
        this.clientId = builder.clientId;
        this.videoId = builder.videoId;
        this.drmKey = builder.drmKey;
        this.licenseUrl = builder.licenseUrl;
        this.alternativeFormats = builder.alternativeFormats;
        this.tags = builder.tags;
        this.advertInfo = builder.advertInfo;
        this.mainItemInfo = builder.mainItemInfo;
    }

    public final Uri getUri() {
        return uri;
    }

    /**
     * Replaces the URI in place and returns this same item, so every holder of the reference sees
     * the new URI.
     */
    public final MediaItem updateUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public final int getBitrate() {
        return bitrate;
    }

    public final String getTitle() {
        return title;
    }

    public final String getPublicationDate() {
        return publicationDate;
    }

    public final VideoFormatType getFormatType() {
        return formatType;
    }

    public final VideoType getVideoType() {
        return videoType;
    }

    public final LogoCollection getLogotypes() {
        return logotypes;
    }

    public final CuePointList getCuePoints() {
        return cuePoints;
    }

    public final int getSeekToSec() {
        return seekToSec;
    }

    public final int getLength() {
        return length;
    }

    public final String getClientId() {
        return clientId;
    }

    public final String getVideoId() {
        return videoId;
    }

    public final String getDrmKey() {
        return drmKey;
    }

    public final String getLicenseUrl() {
        return licenseUrl;
    }

    public final List<VideoStream> getAlternativeFormats() {
        return alternativeFormats;
    }

    public final AdInfo getAdvertInfo() {
        return advertInfo;
    }

    /**
     * Comparing from the constant makes a null videoType give false instead of throwing; isMovie
     * below works the same way.
     */
    public final boolean isAdvert() {
        return VideoType.ADVERT.equals(videoType);
    }

    public final boolean isMovie() {
        return VideoType.MOVIE.equals(videoType);
    }

    public final void setNext(MediaItem next) {
        this.next = next;
    }

    public final MediaItem getNext() {
        return next;
    }

    /**
     * False at the last item of a chain, and for any item whose next was never set.
     */
    public final boolean hasNext() {
        return next != null;
    }

    /**
     * TextUtils.isEmpty treats both null and an empty string as no key, so either gives false.
     */
    public final boolean hasDrm() {
        return !TextUtils.isEmpty(drmKey);
    }

    @Override
    public final void execute(AdVisitor posterAdVisitor) {
        posterAdVisitor.play(this);
    }

    public final AdItemInfo getMainItemInfo() {
        return mainItemInfo;
    }

    public final void setMainItemInfo(AdItemInfo mainItemInfo) {
        this.mainItemInfo = mainItemInfo;
    }

    @Override
    public final String toString() {
        // Only the URI, video type and format type are printed; null fields print as null.
        return String.format("%s, %s, %s", uri, videoType, formatType);
    }
}
