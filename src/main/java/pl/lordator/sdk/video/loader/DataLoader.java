/*
 * Parses a JSON response into an AdList by handing the array under the "data" key to the clip list
 * mapper; no other key in the block is read.
 */
package pl.lordator.sdk.video.loader;

import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.JsonResponseParser;
import pl.lordator.content.collection.AdList;
import pl.lordator.mapping.video.VideoClipListMapper;

public final class DataLoader extends JsonResponseParser<AdList> {
  @Override
  protected final AdList newObject() {
    return new AdList();
  }

  @Override
  protected final void loadFromJsonObject(AdList content, JsonObject responseBlock) {
    new VideoClipListMapper(content).map(responseBlock.getJsonArray("data"));
  }
}
