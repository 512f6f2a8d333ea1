/*
 * Base contract that converts one HttpResponse into a result of type T.
 */
package pl.lordator.response;

import pl.lordator.http.HttpResponse;

public abstract class ResponseInterpreter<T> {

    public abstract T interpretedResponse(final HttpResponse response);

}
