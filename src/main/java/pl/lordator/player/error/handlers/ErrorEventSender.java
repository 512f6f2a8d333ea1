/*
 * Base for the error handlers. It builds an ErrorStats event from a PlayerError and an optional
 * message through the factory, then posts it on the event bus.
 */
package pl.lordator.player.error.handlers;

import pl.lordator.mediastats.event.ErrorStats;
import pl.lordator.player.analytics.ErrorEventFactory;
import pl.lordator.player.error.PlayerError;
import pl.lordator.player.events.EventBus;

public abstract class ErrorEventSender {
    /**
     * Sends the error with a null message.
     */
    public void sendEventError(PlayerError error) {
        sendEventError(error, null);
    }

    public void sendEventError(PlayerError error, String errorMessage) {
        EventBus.send(createErrorEvent(error, errorMessage));
    }

    public ErrorStats createErrorEvent(PlayerError errorCode, String errorMessage) {
        return ErrorEventFactory.createErrorEvent(errorCode, errorMessage);
    }
}
