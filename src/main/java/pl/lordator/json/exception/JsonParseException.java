package pl.lordator.json.exception;

import pl.lordator.json.JsonException;

/**
 * Unchecked: the text handed to the JSON reader is not valid JSON.
 */
public final class JsonParseException extends JsonException {

    /**
     * The message of the failed parse or read, or the reader's own text.
     */
    public JsonParseException(final String message) {
        super(message);
    }
}
