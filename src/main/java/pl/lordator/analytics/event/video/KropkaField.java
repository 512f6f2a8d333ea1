/*
 * Enum keys for KropkaEvent fields; the default toString gives each field key the constant name,
 * such as TENANT_ID.
 */
package pl.lordator.analytics.event.video;

public enum KropkaField {

  SCREEN_RESOLUTION,

  SCREEN_RESOLUTION_COLOR,

  REQUEST_URL,

  SITE_AREA,

  TIMESTAMP_RR,

  DETAIL_DATA,

  EVENT,

  VIDEO_LENGTH,

  CURRENT_PLAYER_POSITION,

  DOC_OWNER,

  PLAYER_TYPE,

  PLAYER_VERSION,

  TPR,

  TPPR,

  GENERATED_IP,

  GENERATED_IV,

  TIMESTAMP,

  EVENT_COUNT,

  DOC_VIRTUAL_ADDRESS,

  EVENT_NAME,

  DOCUMENT_REFERRER,

  UNIQUE_REQUEST_ID,
  
  TENANT_ID
}
