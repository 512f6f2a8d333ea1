/*
 * Template for interpreters. interpretedResponse creates a fresh result and lets checkForError map
 * transport failures to ApiErrors. It runs the subclass's interpretResponse only when no such
 * failure was recorded.
 */
package pl.lordator.response;

import pl.lordator.error.ApiError;
import pl.lordator.error.ErrorHolder;
import pl.lordator.http.ErrorType;
import pl.lordator.http.HttpResponse;

public abstract class TemplateInterpreter<T extends ErrorHolder> extends ResponseInterpreter<T> {

    protected abstract void interpretResponse(T t, HttpResponse response);

    protected Boolean checkForError(final T t, final HttpResponse response) {
        final Boolean isErrorParsed;

        // IO_EXCEPTION maps to code 9009 and TIME_OUT to 9022; any other error type, or none, is
        // left for interpretResponse. Calling equals on the constant tolerates a null error.
        if (ErrorType.IO_EXCEPTION.equals(response.getError())) {
            t.setError(new ApiError("9009", "Empty response"));
            isErrorParsed = true;
        } else if (ErrorType.TIME_OUT.equals(response.getError())) {
            t.setError(new ApiError("9022", "Connection was timed out."));
            isErrorParsed = true;
        } else {
            isErrorParsed = false;
        }
        return isErrorParsed;
    }

    protected abstract T newObject();

    @Override
    public T interpretedResponse(final HttpResponse response) {
        // A new object per call keeps the results of separate responses apart, since the result is
        // filled and then returned.
        final T t = newObject();
        if (!checkForError(t, response)) {
            interpretResponse(t, response);
        }

        return t;
    }
}
