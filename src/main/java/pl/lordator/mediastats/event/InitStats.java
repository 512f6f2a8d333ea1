/*
 * Init event carrying one TPR duration, given in milliseconds and stored as seconds text, so 1500
 * becomes "1.5".
 */
package pl.lordator.mediastats.event;

/**
 * event: INIT
 */

public final class InitStats extends MediaStatsEvent {
  public final void setTpr(long time) {
    getField(TprField.TPR).setValue(millisToSecString(time));
  }

  @Override
  public final EventType getMediaStatsEventType() {
    return EventType.INIT;
  }
}
