/*
 * Extends PlayerListener with callbacks that deliver a built PlaybackQueue and a subtitle track.
 */
package pl.lordator.player.playlist;

import pl.lordator.content.collection.SubtitleTrack;

public interface PlaylistListener extends PlayerListener {
    void onPlaylistProvided(PlaybackQueue playbackQueue);

    void onSubtitlesProvided(SubtitleTrack subtitleTrack);
}
