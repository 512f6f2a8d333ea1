/*
 * A video analytics event whose fields are keyed by KropkaField; each setter turns its argument
 * into a string and stores it, creating the field on first use, so fields appear in first-set
 * order. The constructor fills account, base event name and id, then event, event name, timestamp
 * and request id; a null type leaves the EVENT field absent until setEvent is called.
 */
package pl.lordator.analytics.event.video;

import pl.lordator.analytics.request.RequestParams;
import pl.lordator.analytics.event.BaseEvent;
import pl.lordator.analytics.platform.Platform;

public class KropkaEvent extends BaseEvent {

  private final KropkaEventType kropkaEventType;

  public KropkaEvent(KropkaEventType kropkaEventType) {
    // BaseEvent's constructor calls getAccount before this class's fields are set; the override
    // returns a constant, so its result does not depend on instance state.
    super("VidEvent");

    this.kropkaEventType = kropkaEventType;

    if (kropkaEventType != null) {
      setEvent(kropkaEventType.toString());
    }

    // KropkaField.EVENT_NAME is a separate field from FieldKey.EVENT_NAME because enum matching
    // compares class-qualified names, so the event holds two fields with key text EVENT_NAME, both
    // VidEvent.
    addField(KropkaField.EVENT_NAME).setValue("VidEvent");
    setTimestamp(System.currentTimeMillis());
    getField(KropkaField.UNIQUE_REQUEST_ID).setValue(RequestParams.createRequestIdParams());
  }

  @Override
  public String getAccount() {
    return "kropka-stats";
  }

  public KropkaEventType getKropkaEventType() {
    return kropkaEventType;
  }

  /**
   * Copies the query string at call time; later buildQuery calls on detailData do not change the
   * stored value.
   */
  public void setDetailData(QueryBuilder detailData) {
    getField(KropkaField.DETAIL_DATA).setValue(detailData.getQuery());
  }

  public void setScreenResolution(int width, int height) {
    getField(KropkaField.SCREEN_RESOLUTION).setValue(width + "x" + height);
  }

  public void setScreenResolutionAndColorDepth(int width, int height, int colorDepth) {
    // For example, 1920, 1080 and 24 give 1920x1080x24.
    getField(KropkaField.SCREEN_RESOLUTION_COLOR).setValue(width + "x" + height + "x" + colorDepth);
  }

  public void setDocumentReferrer(String referrer) {
    getField(KropkaField.DOCUMENT_REFERRER).setValue(referrer);
  }

  public void setRequestUrl(String requestUrl) {
    getField(KropkaField.REQUEST_URL).setValue(requestUrl);
  }

  public void setSiteArea(String siteArea) {
    getField(KropkaField.SITE_AREA).setValue(siteArea);
  }

  public void setDocVirtualAddress(String docVirtualAddress) {
    getField(KropkaField.DOC_VIRTUAL_ADDRESS).setValue(docVirtualAddress);
  }

  public void setEvent(String event) {
    getField(KropkaField.EVENT).setValue(event);
  }

  public void setVideoLength(int videoLength) {
    getField(KropkaField.VIDEO_LENGTH).setValue(Integer.toString(videoLength));
  }

  public void setCurrentPlayerPosition(long currentPlayerPosition) {
    getField(KropkaField.CURRENT_PLAYER_POSITION).setValue(Long.toString(currentPlayerPosition));
  }

  public void setDocOwner(String docOwner) {
    getField(KropkaField.DOC_OWNER).setValue(docOwner);
  }

  public void setPlayerType(Platform platform) {
    getField(KropkaField.PLAYER_TYPE).setValue(platform.toString());
  }

  public void setPlayerVersion(String playerVersion) {
    getField(KropkaField.PLAYER_VERSION).setValue(playerVersion);
  }

  public void setTpr(long tpr) {
    getField(KropkaField.TPR).setValue(Long.toString(tpr));
  }

  public void setTppr(long tppr) {
    getField(KropkaField.TPPR).setValue(Long.toString(tppr));
  }

  public void setEventCount(int eventCount) {
    getField(KropkaField.EVENT_COUNT).setValue(Integer.toString(eventCount));
  }

  public void setTimestamp(long timestamp) {
    getField(KropkaField.TIMESTAMP).setValue(Long.toString(timestamp));
  }

  public void setIpIv(String ipIv) {
    this.getField(KropkaField.GENERATED_IP).setValue(ipIv);
    this.getField(KropkaField.GENERATED_IV).setValue(ipIv);
  }

  public void setTenantId(String tenantId) {
    // Adds the EA- prefix unless present: 123 becomes EA-123, EA-123 stays as is, and null is
    // stored as null.
    final String tid = (tenantId == null || tenantId.startsWith("EA-")) ? tenantId : "EA-" + tenantId;
    getField(KropkaField.TENANT_ID).setValue(tid);
  }

}
