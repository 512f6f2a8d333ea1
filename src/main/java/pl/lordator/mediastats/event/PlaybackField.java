/*
 * Field keys for playback events, which PlaybackStats writes into.
 */
package pl.lordator.mediastats.event;

public enum PlaybackField {

  CONTENT_TYPE,
  BUFFERING,
  ERROR,
  FULL_SCREEN,
  PAUSED,
  PLAYING,
  WAITING,
  URI,
  CALLBACK,
  BITRATE,
  AD_NUMBER,
  AD_BLOCK_NUMBER,
  AD_TYPE

}
