/*
 * Parses a JSON response into a Video, passing the metadata mapper either the whole block or, when
 * present, its nested object under the key "0". It extends JsonResponseParser directly rather than
 * JsonResponseLoader.
 */
package pl.lordator.sdk.video.loader;

import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.response.JsonResponseParser;
import pl.lordator.mapping.video.VideoMetadataMapper;
import pl.lordator.feed.model.media.Video;

public final class ConfigLoader extends JsonResponseParser<Video> {
  @Override
  protected final Video newObject() {
    return new Video();
  }

  @Override
  protected final void loadFromJsonObject(Video content, JsonObject responseBlock) {
    // the payload may be wrapped under the key "0"
    JsonObject subresponse = responseBlock.containsKey("0") ? responseBlock.getJsonObject("0") : responseBlock;
    new VideoMetadataMapper(content).map(subresponse);
  }
}
