package pl.lordator.player.playback.metrics;

import pl.lordator.player.playback.video.VideoType;

public final class PlaybackParams {

    /**
     * @param site player's site property
     * @param area player's area property
     * @return site and area joined with a slash.
     */
    public static String createSiteAreaParam(String site, String area) {
        return site + "/" + area;
    }

    /**
     * Bumpers report raw position, movies add startOffset; for example 5000 plus 1200 gives 6200.
     * Adverts and NONE always report 0.
     */
    public static long createCurrentPosition(long currentPosition, int startOffset, VideoType videoType) {
        long playbackTime;
        if (VideoType.BUMPER.equals(videoType)) {
            playbackTime = currentPosition;
        } else if (VideoType.MOVIE.equals(videoType)) {
            playbackTime = currentPosition + startOffset;
        } else {
            playbackTime = 0;
        }
        return playbackTime;
    }
}
