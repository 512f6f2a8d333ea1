/*
 * Builds an EventsInfo from a JSON response by applying the settings mapper and then the status
 * mapper to the same block, both writing into the one object.
 */
package pl.lordator.sdk.video.loader;

import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.mapping.config.SettingsMapper;
import pl.lordator.mapping.config.StatusMapper;
import pl.lordator.feed.model.ext.EventsInfo;

public final class ResultLoader extends JsonResponseLoader<EventsInfo> {
  @Override
  protected final EventsInfo newObject() {
    return new EventsInfo();
  }

  @Override
  protected final void loadFromJsonObject(EventsInfo content, JsonObject responseBlock) {
    new SettingsMapper(content).map(responseBlock);
    new StatusMapper(content).map(responseBlock);
  }
}
