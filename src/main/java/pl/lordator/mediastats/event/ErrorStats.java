/*
 * Error event that writes a message, a number and three flags into fields keyed by ErrorField. The
 * boolean setters share one private helper, so each flag is sent as the text "1" or "0" rather
 * than "true" or "false".
 */
package pl.lordator.mediastats.event;

public final class ErrorStats extends MediaStatsEvent {

  /** Stores a flag as "1" or "0". */
  private void setField(ErrorField field, boolean value) {
    getField(field).setValue(value ? "1" : "0");
  }

  public final void setErrorMessage(String value) {
    getField(ErrorField.ERROR_MESSAGE).setValue(value);
  }

  public final void setErrorNumber(String errorNumber) {
    // The error number is kept as text and stored unchanged.
    getField(ErrorField.ERROR_NUMBER).setValue(errorNumber);
  }

  public final void setInitAffected(boolean initAffected) {
    setField(ErrorField.INIT_AFFECTED, initAffected);
  }

  public final void setStartAffected(boolean startAffected) {
    setField(ErrorField.START_AFFECTED, startAffected);
  }

  public final void setPlaybackAffected(boolean playbackAffected) {
    setField(ErrorField.PLAYBACK_AFFECTED, playbackAffected);
  }

  @Override
  public final EventType getMediaStatsEventType() {
    return EventType.ERROR;
  }

}
