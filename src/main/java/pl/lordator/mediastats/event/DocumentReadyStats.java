/*
 * Event subclass whose only role is to report the DOCUMENT_READY type to its base class.
 */
package pl.lordator.mediastats.event;

/**
 * event: DOCUMENT_READY
 */

public final class DocumentReadyStats extends MediaStatsEvent {
  @Override
  public final EventType getMediaStatsEventType() {
    return EventType.DOCUMENT_READY;
  }
}
