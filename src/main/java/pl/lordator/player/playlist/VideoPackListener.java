/*
 * Extends PlayerListener with callbacks that report a provided Video or a failed video pack.
 */
package pl.lordator.player.playlist;

import pl.lordator.feed.model.media.Video;

public interface VideoPackListener extends PlayerListener {
    void onVideoPackFailed();

    void onVideoPackProvided(Video video);
}
