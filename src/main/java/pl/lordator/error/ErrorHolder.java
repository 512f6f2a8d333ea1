/*
 * Mutable base for result objects that carry an optional ApiError; the interpreters set it when a
 * transport or parse failure is found and otherwise leave it null.
 */
package pl.lordator.error;

import pl.lordator.sdk.api.annotation.ErrorMarker;
import pl.lordator.util.format.ReflectiveStrings;

public class ErrorHolder {

    @ErrorMarker
    private ApiError error;


    public ApiError getError() {
        return error;
    }


    public void setError(final ApiError error) {
        this.error = error;
    }


    @Override
    public String toString() {
        return ReflectiveStrings.toString(this);
    }
}
