/*
 * Contract for a player error: its event category and numeric code.
 */
package pl.lordator.player.error;

import pl.lordator.player.error.codes.ErrorEventType;

public interface PlayerError {

    ErrorEventType getErrorEventType();

    int getErrorCode();
}
