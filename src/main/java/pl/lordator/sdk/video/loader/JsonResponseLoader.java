/*
 * Base for loaders whose target extends ExtendedMetadata: it parses the HTTP body as JSON and
 * passes it to the subclass's loadFromJsonObject.
 */
package pl.lordator.sdk.video.loader;

import pl.lordator.http.HttpResponse;
import pl.lordator.response.JsonResponseParser;
import pl.lordator.feed.model.ext.ExtendedMetadata;

public abstract class JsonResponseLoader<T extends ExtendedMetadata> extends JsonResponseParser<T> {
  @Override
  protected void interpretResponse(T content, HttpResponse httpResponse) {
    loadFromJsonObject(content, jsonResponse(httpResponse));
  }
}
