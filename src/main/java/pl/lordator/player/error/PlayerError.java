package pl.lordator.player.error;

/**
 * A player error as a pair of event category and numeric code.
 */
public interface PlayerError {

    int getErrorEventType();

    int getErrorCode();
}
