/*
 * Notifications a player sends its owner about item start and end, playlist end, bitrate changes
 * and the active player.
 */
package pl.lordator.player.core;

import pl.lordator.player.media.MediaItem;

public interface PlayerCallback {

    void onVideoStarted(MediaItem item);

    void onVideoEnded(MediaItem item);

    void onPlaylistEnded();

    void onStreamBitrateChanged(int bitrate);

    void onPlayerChanged(Player2 player, MediaItem item);

}
