/*
 * Message event; it adds no fields and only reports the MESSAGE type.
 */
package pl.lordator.mediastats.event;

/**
 * event: MESSAGE
 */

public final class MessageStats extends MediaStatsEvent {
  @Override
  public final EventType getMediaStatsEventType() {
    return EventType.MESSAGE;
  }
}
