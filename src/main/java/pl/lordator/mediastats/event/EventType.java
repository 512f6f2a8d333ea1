/*
 * Event kinds, each carrying the text that MediaStatsEvent writes into the EVENT_TYPE field
 * through toString.
 */
package pl.lordator.mediastats.event;

public enum EventType {
  DOCUMENT_READY("DOCUMENT_READY"),
  INIT("init"),
  UNLOAD("unload"),
  PLAYBACKSTART("playbackstart"),
  PLAYBACK("playback"),
  MESSAGE("message"),
  ERROR("error");

  private final String text;

  EventType(String text) {
    this.text = text;
  }

  @Override
  public final String toString() {
    return text;
  }

}
