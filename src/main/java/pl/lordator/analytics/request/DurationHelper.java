package pl.lordator.analytics.request;

import pl.lordator.ads.dfp.params.VideoDuration;
import pl.lordator.feed.model.media.Video;
import pl.lordator.enums.VideoClipType;

public final class DurationHelper {
    // Duration of the main video clip; null when the video has no playlist.
    public static VideoDuration durationOf(final Video video) {
        // A playlist without a WIDEO clip is treated as zero length.
        return (video.getVideoPlayList() == null) ? null : VideoDuration.getVideoDuration((video.getVideoPlayList().getVideoClips().get(VideoClipType.WIDEO) == null) ? 0 : video.getVideoPlayList().getVideoClips().get(VideoClipType.WIDEO).getLength());
    }
}
