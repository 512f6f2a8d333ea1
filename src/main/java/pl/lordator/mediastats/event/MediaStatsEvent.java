/*
 * Base for all player statistics events: the constructor registers the interface and event-type
 * fields, subclasses name their type through getMediaStatsEventType, and setters write values into
 * fields looked up by key. Every value is stored as text, with times converted from milliseconds
 * to seconds by millisToSecString.
 */
package pl.lordator.mediastats.event;

import pl.lordator.ads.dfp.params.AdProvider;
import pl.lordator.analytics.event.BaseEvent;
import pl.lordator.analytics.platform.Platform;

public abstract class MediaStatsEvent extends BaseEvent {

  public MediaStatsEvent() {
    super("player");

    addField(CommonField.INTERFACE).setValue("player");
    // Calls the subclass override during construction, so overrides must return a constant without
    // relying on subclass fields, which are not yet set.
    addField(CommonField.EVENT_TYPE).setValue(getMediaStatsEventType().toString());
  }

  @Override
  public String getAccount() {
    return "video-stats";

  }

  public abstract EventType getMediaStatsEventType();

  public void setInterface(String intface) {
    getField(CommonField.INTERFACE).setValue(intface);
  }

  public void setPublicationId(String value) {
    // Prefixes the id, so "42" is stored as "mvp:42".
    getField(CommonField.PUBLICATION_ID).setValue("mvp:" + value);
  }

  public void setPageUrl(String value) {
    getField(CommonField.PAGE_URL).setValue(value);
  }

  public void setSessionId(String value) {
    getField(CommonField.SESSION_ID).setValue(value);
  }

  public void setVersion(String value) {
    getField(CommonField.VERSION).setValue(value);
  }

  public void setType(Platform type) {
    getField(CommonField.TYPE).setValue(type.toString());
  }

  public void setTimestamp(long value) {
    getField(CommonField.TIMESTAMP).setValue(Long.toString(value));
  }

  public void setApiInterfaceType(AdProvider apiInterfaceType) {
    setInterface(apiInterfaceType.toString());
  }

  protected String millisToSecString(long time) {
    // Divides as a double, so 2500 gives "2.5" and 3000 gives "3.0".
    return Double.toString((double) time / 1000);
  }

}
