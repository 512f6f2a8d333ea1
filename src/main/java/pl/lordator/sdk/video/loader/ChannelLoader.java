/*
 * Builds an Identifiers object from a JSON response by running two mappers over the same block,
 * settings first and then identity. JsonResponseLoader parses the HTTP body and hands the block
 * here.
 */
package pl.lordator.sdk.video.loader;

import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.mapping.config.IdentityMapper;
import pl.lordator.mapping.config.SettingsMapper;
import pl.lordator.feed.model.ext.Identifiers;

public final class ChannelLoader extends JsonResponseLoader<Identifiers> {
  @Override
  protected final Identifiers newObject() {
    return new Identifiers();
  }

  @Override
  protected final void loadFromJsonObject(Identifiers content, JsonObject responseBlock) {
    new SettingsMapper(content).map(responseBlock);
    new IdentityMapper(content).map(responseBlock);
  }
}
