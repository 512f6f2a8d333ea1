/*
 * FormattedException subtype for JSON errors that forwards plain messages and one- or two-argument
 * {} patterns to the parent constructors.
 */
package pl.lordator.json;

public class JsonException  extends FormattedException{

    public JsonException(final String message) {
        super(message);
    }

    public JsonException(final String message, final Object one) {
        super(message, one);
    }

    public JsonException(final String message, final Object one, final Object two) {
        super(message, one, two);
    }
}
