/*
 * A video event typed by AdEventType; null goes to the superclass, so only the ad type's label
 * sets the event.
 */
package pl.lordator.analytics.event.video;

public final class AdTypedEvent extends  KropkaEvent {

  private final AdEventType adEventType;

  public AdTypedEvent(AdEventType adEventType) {
    super(null);
    this.adEventType = adEventType;

    if (adEventType != null) {
      setEvent(adEventType.toString());
    }
  }

  public final AdEventType getAdEventType() {
    return adEventType;
  }

}
