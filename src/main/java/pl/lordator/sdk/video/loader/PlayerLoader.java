/*
 * Builds a plain ExtendedMetadata from a JSON response using only the settings mapper, unlike the
 * channel and result loaders, which add a second mapper.
 */
package pl.lordator.sdk.video.loader;

import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.mapping.config.SettingsMapper;
import pl.lordator.feed.model.ext.ExtendedMetadata;

public final class PlayerLoader extends JsonResponseLoader<ExtendedMetadata> {
  @Override
  protected final ExtendedMetadata newObject() {
    return new ExtendedMetadata();
  }

  @Override
  protected final void loadFromJsonObject(ExtendedMetadata content, JsonObject responseBlock) {
    new SettingsMapper(content).map(responseBlock);
  }
}
