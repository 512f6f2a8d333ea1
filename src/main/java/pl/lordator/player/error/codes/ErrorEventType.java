package pl.lordator.player.error.codes;

/**
 * The kind of a player error: the phase it affects (INIT, START, PLAYBACK) or the part that
 * raised it (DATA_SOURCE, MEDIA_PLAYER, VAST).
 */
public enum ErrorEventType {
    /**
     * Phases first, then sources; anything relying on ordinal() depends on this order.
     */
    INIT,
    START,
    PLAYBACK,
    DATA_SOURCE,
    MEDIA_PLAYER,
    VAST
}
