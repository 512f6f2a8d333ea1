/*
 * Static helpers that pick the player implementation from the API level, check API levels, release
 * or uninitialize groups of objects, and read the movie position in seconds.
 */
package pl.lordator.player.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import pl.lordator.feed.model.media.Video;
import pl.lordator.player.PlayerType;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.core.Player2;
import pl.lordator.player.playback.video.VideoType;
import pl.lordator.player.media.MediaItem;

public final class PlayerUtils {

    public static boolean isExoPlayerSupported() {
        return isJellyBean();
    }

    public static PlayerType getPlayerType(PlayerConfig config, Video clip) {
        // Legacy mode means API 15 through 17 with a license URL. Example: API 17 with a license
        // URL gives MEDIA_PLAYER; API 18 uses the configured type.
        boolean mediaPlayerLegacyMode = isBetween(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1, 17)
                && !TextUtils.isEmpty(clip.getLicenseUrl());

        return mediaPlayerLegacyMode ? PlayerType.MEDIA_PLAYER
                : PlayerUtils.getNormalizedPlayerType(config.getPlayerType());
    }

    /**
     * Only AUTO is resolved, to EXO_PLAYER from Jelly Bean up and MEDIA_PLAYER below; any other
     * value, null included, is returned as is.
     */
    public static PlayerType getNormalizedPlayerType(PlayerType playerType) {
        if (PlayerType.AUTO.equals(playerType)) {
            return isExoPlayerSupported()
                    ? PlayerType.EXO_PLAYER
                    : PlayerType.MEDIA_PLAYER;
        }
        return playerType;
    }

    public static boolean isJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isBetween(int min, int max) {
        return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
    }

    /**
     * Null arrays and null elements are skipped; an exception from one element stops the rest.
     */
    public static void release(Releasable... releasables) {
        if (releasables != null) {
            for (Releasable releasable : releasables) {
                if (releasable != null) releasable.release();
            }
        }
    }

    public static void uninitialize(Uninitializable... uninitializables) {
        if (uninitializables != null) {
            for (Uninitializable uninitializable : uninitializables) {
                if (uninitializable != null) uninitializable.uninitialize();
            }
        }
    }

    /**
     * Seconds are truncated, so 90500 ms gives 90; a null player, no current item or a non-movie
     * item gives 0.
     */
    public static int getMainStreamTime(Player2 player) {
        int seconds = 0;
        if (player != null) {
            MediaItem item = player.getActualPlaylistItem();
            if (item != null && VideoType.MOVIE.equals(item.getVideoType())) {
                seconds = (int) TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
            }
        }
        return seconds;
    }
}
