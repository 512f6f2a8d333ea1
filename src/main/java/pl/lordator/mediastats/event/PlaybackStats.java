/*
 * Playback event that records the content type, time spent in states such as buffering, paused and
 * playing, the stream URI, the bitrate and ad position details. Each setter turns its argument
 * into text and writes it into the field keyed by the matching PlaybackField constant; durations
 * go through millisToSecString and integers through Integer.toString.
 */
package pl.lordator.mediastats.event;

import pl.lordator.ads.dfp.params.AdPosition;

/**
 * event: PLAYBACK
 */

public final class PlaybackStats extends MediaStatsEvent {

  public final void setContentType(ContentType value) {
    // Stores the lowercase label, such as "advert"; a null value throws NullPointerException.
    getField(PlaybackField.CONTENT_TYPE).setValue(value.toString());
  }

  /**
   * The value is in milliseconds and is sent in seconds, so 3000 becomes "3.0"; the same holds for
   * the time setters below.
   */
  public final void setBufferingTime(long millis) {
    getField(PlaybackField.BUFFERING).setValue(millisToSecString(millis));
  }

  public final void setErrorTime(long millis) {
    getField(PlaybackField.ERROR).setValue(millisToSecString(millis));
  }

  public final void setPausedTime(long millis) {
    getField(PlaybackField.PAUSED).setValue(millisToSecString(millis));
  }

  public final void setPlayingTime(long millis) {
    getField(PlaybackField.PLAYING).setValue(millisToSecString(millis));
  }

  public final void setWaitingTime(long millis) {
    getField(PlaybackField.WAITING).setValue(millisToSecString(millis));
  }

  public final void setUri(String uri) {
    getField(PlaybackField.URI).setValue(uri);
  }

  public final void setBitrate(int bitrate) {
    // Stored as plain decimal text, with no unit conversion.
    getField(PlaybackField.BITRATE).setValue(Integer.toString(bitrate));
  }

  public final void setAdNumber(int adNumber) {
    getField(PlaybackField.AD_NUMBER).setValue(Integer.toString(adNumber));
  }

  public final void setAdBlockNumber(int adBlockNumber) {
    getField(PlaybackField.AD_BLOCK_NUMBER).setValue(Integer.toString(adBlockNumber));
  }

  public final void setAdType(AdPosition value) {
    // A null position is ignored and the field keeps its earlier value, whereas the other setters
    // write on every call.
    if (value != null) {
      getField(PlaybackField.AD_TYPE).setValue(value.toString());
    }
  }

  @Override
  public final EventType getMediaStatsEventType() {
    return EventType.PLAYBACK;
  }

}
