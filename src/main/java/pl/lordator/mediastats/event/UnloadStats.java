/*
 * Unload event adding no fields; it only reports the UNLOAD type.
 */
package pl.lordator.mediastats.event;

/**
 * event: UNLOAD
 */

public final class UnloadStats extends MediaStatsEvent {
  @Override
  public final EventType getMediaStatsEventType() {
    return EventType.UNLOAD;
  }
}
