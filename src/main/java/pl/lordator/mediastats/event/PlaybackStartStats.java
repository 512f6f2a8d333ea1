/*
 * Playback-start event carrying one TPPR duration, taken in milliseconds and stored as seconds
 * text, so 250 becomes "0.25".
 */
package pl.lordator.mediastats.event;

/**
 * event: PLAYBACKSTART
 */

public final class PlaybackStartStats extends MediaStatsEvent {

  public final void setTppr(long value) {
    getField(PlaybackStartField.TPPR).setValue(millisToSecString(value));
  }

  @Override
  public final EventType getMediaStatsEventType() {
    return EventType.PLAYBACKSTART;
  }
}
