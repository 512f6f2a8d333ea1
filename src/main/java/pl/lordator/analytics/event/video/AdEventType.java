/*
 * Ad event types whose label, equal to the constant name, becomes the event value.
 */
package pl.lordator.analytics.event.video;

public enum AdEventType {

  AD_PLAY("AD_PLAY"),

  AD_STOP("AD_STOP"),

  AD_CLICK("AD_CLICK");

  private final String label;

  AdEventType(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return label;
  }
}
