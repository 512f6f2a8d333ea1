/*
 * Turns the current Video's clips into MediaItems and appends them to a shared PlaybackQueue, with
 * a pre-roll ahead of each pack when PrerollBuilder allows one. For each clip, addVideoClip picks
 * one stream. It keeps the configured stream if its URL survives FormatFilter, and otherwise takes
 * the best fit for the measured bandwidth. create() adds no clips unless setVideoPack ran first.
 * networkBitrate starts as BandwidthResult.EMPTY until setNetworkBitrate replaces it.
 */
package pl.lordator.player.playlist;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pl.lordator.enums.VideoClipType;
import pl.lordator.feed.model.media.MediaInfo;
import pl.lordator.feed.model.media.Video;
import pl.lordator.feed.model.media.VideoStream;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.core.ItemList;
import pl.lordator.player.dialog.UnsupportedFormatRetryDialog;
import pl.lordator.player.stats.BandwidthResult;
import pl.lordator.player.error.codes.MediaPlayerError;
import pl.lordator.player.error.handlers.MediaPlayerErrorHandler;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.logo.LogoCollection;
import pl.lordator.player.media.AdItemInfo;
import pl.lordator.player.media.MediaItem;
import pl.lordator.player.media.MediaItemBuilder;
import pl.lordator.player.quality.FormatFilter;

public class PlaylistBuilder {
    private static final String TAG = PlaylistBuilder.class.getSimpleName();

    /**
     * Supported format types in order of preference. Stream collection and pickBestFormat both
     * walk it from first to last, so earlier types win.
     */
    private final ItemList formatTypes;

    /**
     * Last item appended. It is kept across packs and create() calls so that the next appended
     * item is linked from it with setNext.
     */
    private MediaItem previousItem;
    private final PlaybackQueue queue;

    private PlayerConfig playerConfig;

    private BandwidthResult networkBitrate = BandwidthResult.EMPTY;

    private Video videoPack;

    /**
     * Items built for each Video. addVideoClip reads the entry for its video without a null check,
     * so create() puts that entry before adding any clip.
     */
    private Map<Video, List<MediaItem>> itemsByVideoPack = new HashMap<>();

    public void setVideoPack(Video videoPack) {
        this.videoPack = videoPack;
    }

    public void setNetworkBitrate(BandwidthResult result) {
        this.networkBitrate = result;
    }

    public PlaybackQueue create(PrerollBuilder prerollBuilder) {
        if (this.videoPack != null) {
            Video video = this.videoPack;
            this.itemsByVideoPack.put(video, new ArrayList<>());
            for (Map.Entry<VideoClipType, MediaInfo> clipEntry : video.getVideoPlayList().getVideoClips().entrySet()) {
                VideoClipType clipType = clipEntry.getKey();
                MediaInfo mediaInfo = clipEntry.getValue();
                VideoType videoType = VideoType.fromVideoClipType(clipType);
                // bumpers are left out when the config asks to skip them
                boolean skipBump = VideoType.BUMPER.equals(videoType)
                        && (!VideoType.BUMPER.equals(videoType) || this.playerConfig.isSkipBumper());
                if (!skipBump) {
                    this.addVideoClip(video, mediaInfo, videoType);
                }
            }
        }

        // For each pack, the pre-roll is queued before that pack's clips. findMainItem supplies
        // the movie's ad info, or null when there is none.
        for (Map.Entry<Video, List<MediaItem>> videoListEntry : this.itemsByVideoPack.entrySet()) {
            prerollBuilder.addPreRollIfCan(findMainItem(videoListEntry.getValue()), this.queue);
            this.appendToQueue(videoListEntry);
        }

        return this.queue;
    }

    /**
     * Appends items in build order and links each one to its predecessor, including the last item
     * from an earlier pack or create() call, so all queued items form one setNext chain.
     */
    private void appendToQueue(Map.Entry<Video, List<MediaItem>> videoListEntry) {
        for (MediaItem item : videoListEntry.getValue()) {
            this.queue.add(item);
            if (this.previousItem != null) {
                this.previousItem.setNext(item);
            }

            this.previousItem = item;
        }
    }

    /**
     * MOVIE items always get AdItemInfo in addVideoClip, so a null result means the pack holds no
     * movie.
     */
    private static AdItemInfo findMainItem(List<MediaItem> items) {
        for (MediaItem item : items) {
            if (VideoType.MOVIE.equals(item.getVideoType())) {
                return item.getMainItemInfo();
            }
        }

        return null;
    }

    /**
     * Builds one MediaItem for a clip and adds it to its pack's list. If stream selection throws
     * PlaylistValidationException, the clip adds nothing, the retry dialog goes to the front of
     * the queue and an error event is sent.
     */
    private void addVideoClip(Video video, MediaInfo mainClip, VideoType currentItemType) {
        try {
            // Cue points go only to a MOVIE with mid-rolls enabled and a non-empty list; otherwise
            // the value is null, which CuePointList turns into an empty list. Only the movie
            // starts at the configured seek position.
            List cuePoints = VideoType.MOVIE.equals(currentItemType) && this.playerConfig.hasMidRolls()
                    && video.getCuePoints() != null && !video.getCuePoints().isEmpty() ? video.getCuePoints() : null;
            int seekTo = VideoType.MOVIE.equals(currentItemType) ? this.playerConfig.getSeek() : 0;

            List<VideoStream> videoFormats = mainClip.getVideoFormats();
            List<VideoStream> allFormats = new ArrayList<>();

            // streams are collected in the order of the supported format types
            for (VideoFormatType type : this.formatTypes) {
                for (VideoStream stream : videoFormats) {
                    // A stream whose type maps to a value missing from formatTypes is never
                    // collected; this includes UNKNOWN unless UNKNOWN is listed.
                    if (matchesType(type, stream)) {
                        allFormats.add(stream);
                    }
                }
            }

            List<VideoStream> alternatives = new FormatFilter().filterList(allFormats);
            // The configured stream is used only when some alternative has the same URL; if it is
            // missing or dropped, pickBestFormat chooses instead.
            VideoStream selectedStream = this.playerConfig.getVideoFormat();
            if (selectedStream == null || !containsUrl(selectedStream, alternatives)) {
                selectedStream = this.pickBestFormat(alternatives);
            }

            if (selectedStream != null) {
                VideoFormatType videoFormatType = VideoFormatType.fromType(selectedStream.getType());
                String urlBase = selectedStream.getUrl();
                MediaItemBuilder mediaItemBuilder = (new MediaItemBuilder(urlBase)).withFormatType(videoFormatType)
                        .withLogotypes(new LogoCollection(mainClip))
                        .withCuePoints(new CuePointList(cuePoints))
                        .withVideoType(currentItemType)
                        .withBitrate((int) selectedStream.getVideoBitrate())
                        .withSeekTo(seekTo).withTags(video.getTags())
                        .withLength(mainClip.getLength())
                        .withTitle(video.getTitle())
                        .withPublicationDate(video.getAddDate())
                        .withClientId(this.playerConfig.getClientId())
                        .withVideoId(this.playerConfig.getVideoId())
                        .withDrmKey(selectedStream.getDrmKey())
                        .withLicenseUrl(video.getLicenseUrl())
                        .withAlternativeFormats(alternatives);

                // Only the movie carries AdItemInfo built from the selected stream, and create()
                // later passes it to PrerollBuilder through findMainItem.
                if (VideoType.MOVIE.equals(currentItemType)) {
                    mediaItemBuilder.withMainItemInfo(new AdItemInfo(videoFormatType, selectedStream.getUrl(), (int) selectedStream.getVideoBitrate()));
                }

                MediaItem mediaItem = mediaItemBuilder.build();
                // a bumper before the movie shares the movie's ad info; previousItem is left to
                // appendToQueue, which links the queued items
                List<MediaItem> packItems = this.itemsByVideoPack.get(video);
                // Example: clips built as BUMPER then MOVIE give the bumper the movie's
                // AdItemInfo; a bumper built after the movie gets none.
                MediaItem previousClip = packItems.isEmpty() ? null : packItems.get(packItems.size() - 1);
                if (previousClip != null && VideoType.MOVIE.equals(currentItemType) && VideoType.BUMPER.equals(previousClip.getVideoType())) {
                    previousClip.setMainItemInfo(mediaItem.getMainItemInfo());
                }

                packItems.add(mediaItem);
            }
        } catch (PlaylistValidationException exception) {
            Log.e(TAG, "", exception);
            this.queue.add(0, new UnsupportedFormatRetryDialog());
            new MediaPlayerErrorHandler().sendEventError(MediaPlayerError.NOT_SUPPORTED_VIDEO_FORMAT_1916);
        }

    }

    /**
     * Matches on the URL string alone; type and bitrate are not compared.
     */
    private static boolean containsUrl(VideoStream selectedStream, List<VideoStream> alternatives) {
        for (VideoStream alternative : alternatives) {
            if (alternative.getUrl().equals(selectedStream.getUrl())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Takes the first format type that has any matching alternative, sorts those streams by
     * descending bitrate and picks one by bandwidth. It throws only when no alternative matches
     * any listed type, and that includes an empty list.
     */
    private VideoStream pickBestFormat(List<VideoStream> allAlternatives) throws PlaylistValidationException {
        int selectedBitrate = this.networkBitrate.getKilobitsPerSecond();

        for (VideoFormatType type : this.formatTypes) {
            List<VideoStream> matching = new ArrayList<>();
            for (VideoStream stream : allAlternatives) {
                if (matchesType(type, stream)) {
                    matching.add(stream);
                }
            }

            Collections.sort(matching, new BitrateComparator());
            if (!matching.isEmpty()) {
                return pickFormatByBitrate(selectedBitrate, matching);
            }
        }

        throw new PlaylistValidationException(allAlternatives);
    }

    /**
     * Returns the first stream below the given bitrate, or the last one when none is below it.
     */
    private static VideoStream pickFormatByBitrate(int selectedBitrate, List<VideoStream> list) {
        Iterator<VideoStream> iterator = list.iterator();
        VideoStream stream;

        while (iterator.hasNext()) {
            stream = iterator.next();
            // Strict less-than on a descending list picks the highest bitrate that fits. With a
            // measurement of 1500, bitrates 3000, 1500, 1200 give 1200. With 500 against 3000,
            // 1200, 800, the loop falls through.
            if (stream.getVideoBitrate() < selectedBitrate) {
                return stream;
            }
        }

        // The caller passes only a non-empty list, so this index exists; after the sort, the last
        // entry has the lowest bitrate.
        stream = list.get(list.size() - 1);
        return stream;
    }

    /**
     * Compares the enum that the stream's type maps to, so an unrecognized type string matches
     * only UNKNOWN.
     */
    private static boolean matchesType(VideoFormatType type, VideoStream it) {
        return type.equals(VideoFormatType.fromType(it.getType()));
    }


    /**
     * formatTypes is iterated as VideoFormatType values and playerConfig is read for every clip,
     * so neither can be null once create() has a video pack.
     */
    public PlaylistBuilder(PlaybackQueue queue, ItemList formatTypes, PlayerConfig
    playerConfig) {
        this.queue = queue;
        this.formatTypes = formatTypes;
        this.playerConfig = playerConfig;
    }

}
