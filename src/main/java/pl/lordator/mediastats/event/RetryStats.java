/*
 * Retry event reported under the MESSAGE type, with count, retry and request-time fields;
 * construction replaces the default interface with the CKM provider.
 */
package pl.lordator.mediastats.event;

import pl.lordator.ads.dfp.params.AdProvider;

/**
 * event: MESSAGE
 */

public final class RetryStats extends MediaStatsEvent {

  public RetryStats() {
    // Runs after the base constructor, so it overwrites the "player" interface value set there.
    setApiInterfaceType(AdProvider.CKM);
  }

  public final void setCount(int count) {
    getField(RetryField.COUNT).setValue(Integer.toString(count));
  }

  public final void setRetry(int retry) {
    getField(RetryField.RETRY).setValue(Integer.toString(retry));
  }

  public final void setRequestTime(int requestTime) {
    getField(RetryField.REQUEST_TIME).setValue(millisToSecString(requestTime));
  }

  @Override
  public final EventType getMediaStatsEventType() {
    return EventType.MESSAGE;
  }
}
