/*
 * Event types whose label is written to the event's EVENT field. Most labels equal the constant
 * name, but the three KEEP constants use hyphens, so valueOf of a label such as KEEP-PLAYING
 * throws.
 */
package pl.lordator.analytics.event.video;

public enum KropkaEventType {

  DOCUMENT_READY("DOCUMENT_READY"),

  PLAYER_READY("PLAYER_READY"),

  START("START"),

  PLAYER_PLAY_READY("PLAYER_PLAY_READY"),

  PLAYING("PLAYING"),

  PLAYING_AUTOSTART("PLAYING_AUTOSTART"),

  PLAYING_START("PLAYING_START"),

  PLAYING_END("PLAYING_END"),

  PAUSED("PAUSED"),

  /**
   * The label KEEP-PLAYING differs from the name KEEP_PLAYING.
   */
  KEEP_PLAYING("KEEP-PLAYING"),

  KEEP_PAUSED("KEEP-PAUSED"),

  KEEP_BUFFERING("KEEP-BUFFERING"),

  BUFFERING_START("BUFFERING_START"),

  BUFFERING_STOP("BUFFERING_STOP"),

  SEEK_STARTED("SEEK_STARTED"),

  SEEK_STOPPED("SEEK_STOPPED"),

  LICENSE_ACQUIRED("LICENSE_ACQUIRED"),

  LICENSE_FAILED("LICENSE_FAILED"),

  SIMPLE_LICENSE_ACQUIRED("SIMPLE_LICENSE_ACQUIRED"),

  BITRATE_CHANGE("BITRATE_CHANGE");

  private final String label;

  KropkaEventType(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return label;
  }
}
