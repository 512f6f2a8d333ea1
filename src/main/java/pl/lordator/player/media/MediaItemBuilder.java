/*
 * Collects the settings for a MediaItem through chained with-methods and creates the item in
 * build. Fields are package-private so the MediaItem constructor reads them directly. Nothing is
 * required except the URI string given to the constructor; unset numbers stay 0 and unset
 * references stay null, and the built item takes them as they are. Each with-method overwrites its
 * field and returns this builder.
 */
package pl.lordator.player.media;

import android.net.Uri;

import java.util.List;

import pl.lordator.feed.model.media.VideoStream;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.playlist.CuePointList;
import pl.lordator.player.playlist.VideoFormatType;
import pl.lordator.player.logo.LogoCollection;

public final class MediaItemBuilder {

    Uri uri;
    int bitrate;
    VideoType videoType;
    VideoFormatType formatType;
    LogoCollection logotypes;
    CuePointList cuePoints;
    int seekTo;
    int length;
    String title;
    String publicationDate;
    String clientId;
    String videoId;
    String drmKey;
    String licenseUrl;
    List<VideoStream> alternativeFormats;
    List<String> tags;
    AdInfo advertInfo;
    AdItemInfo mainItemInfo;

    /**
     * Uri.parse builds the Uri without validating the string, so a malformed URI only shows up
     * when it is used.
     */
    public MediaItemBuilder(String uri) {
        this.uri = Uri.parse(uri);
    }

    public final MediaItemBuilder withBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public final MediaItemBuilder withVideoType(VideoType videoType) {
        this.videoType = videoType;
        return this;
    }

    public final MediaItemBuilder withFormatType(VideoFormatType formatType) {
        this.formatType = formatType;
        return this;
    }

    public final MediaItemBuilder withLogotypes(LogoCollection logotypes) {
        this.logotypes = logotypes;
        return this;
    }

    public final MediaItemBuilder withCuePoints(CuePointList cuePoints) {
        this.cuePoints = cuePoints;
        return this;
    }

    /**
     * The value lands in MediaItem.seekToSec, so it is read as seconds.
     */
    public final MediaItemBuilder withSeekTo(int seekTo) {
        this.seekTo = seekTo;
        return this;
    }

    public final MediaItemBuilder withLength(int length) {
        this.length = length;
        return this;
    }

    public final MediaItemBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public final MediaItemBuilder withPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
        return this;
    }

    public final MediaItemBuilder withClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public final MediaItemBuilder withVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public final MediaItemBuilder withDrmKey(String drmKey) {
        this.drmKey = drmKey;
        return this;
    }

    public final MediaItemBuilder withLicenseUrl(String licenseUrl) {
        this.licenseUrl = licenseUrl;
        return this;
    }

    /**
     * The list is stored by reference, and build passes that same reference on, so later changes
     * to it show in every item built from it.
     */
    public final MediaItemBuilder withAlternativeFormats(List<VideoStream> alternativeFormats) {
        this.alternativeFormats = alternativeFormats;
        return this;
    }

    public final MediaItemBuilder withTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public final MediaItemBuilder withAdvertInfo(AdInfo advertInfo) {
        this.advertInfo = advertInfo;
        return this;
    }

    public final MediaItemBuilder withMainItemInfo(AdItemInfo mainItemInfo) {
        this.mainItemInfo = mainItemInfo;
        return this;
    }

    /**
     * Each call creates a new MediaItem from the current field values, so one builder can produce
     * several items; later builder changes do not touch items already made, apart from shared
     * mutable objects such as the lists.
     */
    public final MediaItem build() {
        return new MediaItem(this);
    }
}
