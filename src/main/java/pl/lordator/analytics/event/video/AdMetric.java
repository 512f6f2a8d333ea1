package pl.lordator.analytics.event.video;

/**
 * Ad metric identifiers.
 */
public enum AdMetric {

  /**
   * Number of ads.
   */
  AD_COUNT


}
