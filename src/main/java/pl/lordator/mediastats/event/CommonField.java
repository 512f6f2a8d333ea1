/*
 * Keys for the fields MediaStatsEvent sets on all its subclasses, such as interface and timestamp.
 */
package pl.lordator.mediastats.event;

public enum CommonField {

  EVENT_TYPE,
  PUBLICATION_ID,
  PAGE_URL,
  SESSION_ID,
  INTERFACE,
  VERSION,
  TYPE,
  TIMESTAMP

}
