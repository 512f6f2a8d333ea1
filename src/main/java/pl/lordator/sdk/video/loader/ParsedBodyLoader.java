/*
 * Fills a SubtitleTrack by reading the raw HTTP response body line by line through RequestReader,
 * rather than as JSON. The two data exception types are not rethrown but stored on the track as an
 * ApiError, so callers must check the track for an error.
 */
package pl.lordator.sdk.video.loader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import pl.lordator.error.ApiError;
import pl.lordator.http.HttpResponse;
import pl.lordator.response.TemplateInterpreter;
import pl.lordator.util.format.ReflectiveStrings;
import pl.lordator.content.collection.SubtitleTrack;
import pl.lordator.sdk.video.exception.InvalidDataException;
import pl.lordator.sdk.video.exception.WrappedDataException;
import pl.lordator.sdk.video.reader.RequestReader;

public final class ParsedBodyLoader extends TemplateInterpreter<SubtitleTrack> {

  @Override
  protected final void interpretResponse(SubtitleTrack data, HttpResponse httpResponse) {
    try {
      ByteArrayInputStream stream = new ByteArrayInputStream(httpResponse.getBytes());
      BufferedReader reader = new BufferedReader(
          new InputStreamReader(stream, ReflectiveStrings.charset));
      RequestReader.readFromBR(data, reader);
    }
    catch (InvalidDataException e) {
      // Bad data maps to code 9021 and wrapped failures below map to 9009; any other exception
      // propagates to the caller.
      data.setError(new ApiError("9021", e));
    }
    catch (WrappedDataException e) {
      data.setError(new ApiError("9009", e));
    }
  }

  @Override
  protected final SubtitleTrack newObject() {
    return new SubtitleTrack();
  }
}
