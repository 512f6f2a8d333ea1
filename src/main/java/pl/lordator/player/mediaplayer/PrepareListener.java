/*
 * A callback that receives an item once its preparation chain finishes.
 */
package pl.lordator.player.mediaplayer;

import pl.lordator.player.media.MediaItem;

public interface PrepareListener {
    void onPrepared(MediaItem item);
}
