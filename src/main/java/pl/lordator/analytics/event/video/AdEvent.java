/*
 * Builds an ad event's query: the superclass writes prefix:adId, id, video/adType and adPosition,
 * then the flat constructor appends the ad's server, id, creation and position values.
 */
package pl.lordator.analytics.event.video;

import pl.lordator.analytics.ad.AdInfo;

public final class AdEvent extends QueryBuilder {

  public AdEvent(String prefix, String id, String adId, String adType, int adPosition, AdInfo adInfo) {
    this(prefix, id, adId, adType, adPosition, adInfo.getServerId(), adInfo.getAdId(), adInfo.getCreationId(),
        adInfo.getAdBlockPosition(), adInfo.getAdPosition());
  }

  public AdEvent(
      String prefix,
      String id,
      String adId,
      String adType,
      int adPosition,
      String serverId,
      String adIdValue,
      String creationId,
      int adBlockPosition,
      int adPositionValue) {
    super(prefix, id, adId, adType, adPosition);

    // The empty first parameter supplies the comma joining this call to the superclass output,
    // because buildQuery starts every call without a delimiter.
    buildQuery("",
        serverId,
        adIdValue,
        adIdValue,
        creationId,
        Integer.toString(adBlockPosition),
        Integer.toString(adPositionValue));
  }

}
