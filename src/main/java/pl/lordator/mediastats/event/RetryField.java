/*
 * Field keys for retry events, all three set by RetryStats.
 */
package pl.lordator.mediastats.event;

public enum RetryField {

  COUNT,
  RETRY,
  REQUEST_TIME

}
