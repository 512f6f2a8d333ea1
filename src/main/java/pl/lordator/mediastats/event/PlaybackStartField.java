/*
 * Single field key holding the playback-start duration that PlaybackStartStats sets.
 */
package pl.lordator.mediastats.event;

public enum PlaybackStartField {

  TPPR

}
