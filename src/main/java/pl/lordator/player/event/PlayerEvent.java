package pl.lordator.player.event;

import pl.lordator.player.media.MediaItem;

/**
 * A player event of a given type concerning a playlist item
 */
public final class PlayerEvent {

    /**
     * Both fields are set once in the constructor and never change; either may be null, as nothing
     * here checks them.
     */
    private final PlayerEventType type;

    private final MediaItem playlistItem;

    public PlayerEvent(final PlayerEventType type, final MediaItem playlistItem) {
        this.type = type;
        this.playlistItem = playlistItem;
    }

    public final PlayerEventType getType() {
        return type;
    }

    public final MediaItem getPlaylistItem() {
        return playlistItem;
    }
}
