package pl.lordator.player.event;

/**
 * The type of the event
 */
public enum PlayerEventType {
    /**
     * Nothing in the shown code switches on these values.
     */
    PLAY, PAUSE, RESUME, STOP, STARTED, ENDED
}
