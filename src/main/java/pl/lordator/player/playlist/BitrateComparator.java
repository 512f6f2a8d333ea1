/*
 * PlaylistBuilder.pickBestFormat uses this to sort the streams of one format type before it picks
 * one by measured bandwidth.
 */
package pl.lordator.player.playlist;

import java.util.Comparator;

import pl.lordator.feed.model.media.VideoStream;

/**
 * Orders streams from the highest to the lowest video bitrate.
 */
public final class BitrateComparator implements Comparator<VideoStream> {
    @Override
    public final int compare(VideoStream video, VideoStream video2) {
        int result;
        // Comparing with < and > rather than subtracting means large bitrates cannot overflow the
        // result. Equal bitrates return 0, and because Collections.sort is stable, such streams
        // keep their earlier order.
        if (video.getVideoBitrate() < video2.getVideoBitrate()) {
            result = 1;
        } else if (video.getVideoBitrate() > video2.getVideoBitrate()) {
            result = -1;
        } else {
            result = 0;
        }

        return result;
    }
}
