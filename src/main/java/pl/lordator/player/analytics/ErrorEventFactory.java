/*
 * Converts a PlayerError and its stack trace into an ErrorStats record. The error code is stored
 * as a decimal string, and one affected-phase flag is set from the error's event type.
 */
package pl.lordator.player.analytics;

import pl.lordator.player.error.PlayerError;
import pl.lordator.player.error.codes.ErrorEventType;
import pl.lordator.mediastats.event.ErrorStats;

public final class ErrorEventFactory {

    public static ErrorStats createErrorEvent(final PlayerError error, final String stacktrace) {
        final ErrorStats errorEvent = new ErrorStats();
        // The stack trace, not a short message, goes into the error message field.
        errorEvent.setErrorMessage(stacktrace);
        errorEvent.setErrorNumber(Integer.toString(error.getErrorCode()));
        final ErrorEventType errorEventType = error.getErrorEventType();
        // Types other than these three leave all flags unset; a null type makes the switch throw
        // NullPointerException.
        switch (errorEventType) {
            case INIT:
                errorEvent.setInitAffected(true);
                break;
            case START:
                errorEvent.setStartAffected(true);
                break;
            case PLAYBACK:
                errorEvent.setPlaybackAffected(true);
                break;
        }
        return errorEvent;
    }
}
