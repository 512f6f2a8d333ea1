/*
 * Seven constants naming field keys for ad request statistics events.
 */
package pl.lordator.mediastats.event;

public enum AdRequestField {

  COUNT,
  STEP,
  REQUEST_TIME,
  AD_NUMBER,
  AD_BLOCK_NUMBER,
  AD_COUNT,
  AD_TYPE

}
