/*
 * Base for retrievers that run an ApiRequest and turn its result into a typed value through a
 * ResponseInterpreter.
 */
package pl.lordator.api.retrieval;

import pl.lordator.sdk.api.request.ApiRequest;
import pl.lordator.response.ResponseInterpreter;
import pl.lordator.request.BasicUrlSource;

public class ObjectRetriever {
  private BasicUrlSource session;

  public ObjectRetriever(BasicUrlSource session) {this.session = session;}

  /**
   * Runs the request first, then passes its raw result to the parser; exceptions from either call
   * propagate unchanged.
   */
  protected <T> T retrieveObject(ApiRequest request, ResponseInterpreter<T> responseParser) {
    return responseParser.interpretedResponse(request.performRequest());
  }
}
