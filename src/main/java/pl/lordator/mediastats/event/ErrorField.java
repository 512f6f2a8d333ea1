/*
 * Field keys for error events; ErrorStats sets five of them.
 */
package pl.lordator.mediastats.event;

public enum ErrorField {

  ERROR_MESSAGE,
  ERROR_NUMBER,
  INIT_AFFECTED,
  START_AFFECTED,
  PLAYBACK_AFFECTED,
  TERMINAL_ERROR,
  RETRY,
  REQUEST_TIME,
  STEP

}
