/*
 * Turns an HTTP response body into a filled ErrorHolder. The bytes are decoded and parsed as a
 * JSON object. A top-level "error" object becomes an ApiError; otherwise the value under
 * containerKey() is passed by type to a load hook. A parse failure is folded into the same path by
 * injecting an error object with code 9011, and a missing container yields code 9012. Subclasses
 * implement loadFromJsonObject and may override containerKey or the array and plain-value hooks,
 * which do nothing by default.
 */
package pl.lordator.response;

import java.io.StringReader;

import pl.lordator.error.ApiError;
import pl.lordator.error.ErrorHolder;
import pl.lordator.http.HttpResponse;
import pl.lordator.json.JsonParser;
import pl.lordator.json.exception.JsonParseException;
import pl.lordator.sdk.core.json.model.JsonArray;
import pl.lordator.sdk.core.json.model.JsonObject;
import pl.lordator.util.format.ReflectiveStrings;

public abstract class JsonResponseParser<T extends ErrorHolder> extends TemplateInterpreter<T> {

    @Override
    protected void interpretResponse(final T t, final HttpResponse response) {
        final JsonObject rootResult = jsonResponse(response);

        if (rootResult.containsKey("error")) {
            final JsonObject error = (JsonObject) rootResult.get("error");
            // the error code may be sent either as a string or as a number
            final String code = error.getStringOrNull("code");
            // When no string code is found the integer is used, e.g. {"code": -32602} becomes
            // "-32602", and a missing code becomes "0".
            t.setError(new ApiError(
                    code != null ? code : Integer.toString(error.getIntOrDefault("code", 0)),
                    stringOrNull(rootResult, new String[] { "error", "message" })
            ));
        } else {
            // No error and no container key, e.g. {"data": {}} with the default key, records code
            // 9012 with the key appended to the message.
            if (!rootResult.containsKey(containerKey())) {
                t.setError(new ApiError("9012", "Container not found:" + containerKey()));
            } else {
                // The container's runtime type selects exactly one hook, and the early returns
                // keep the others from running.
                final Object container = rootResult.get(containerKey());

                if (container instanceof JsonObject) {
                    loadFromJsonObject(t, (JsonObject) container);
                    return;
                }
                if (container instanceof JsonArray) {
                    loadFromJsonArray(t, (JsonArray) container);
                    return;
                }

                // Any value that is neither an object nor an array goes here.
                loadFromObject(t, container);
            }
        }
    }

    protected  void loadFromJsonArray(final T t, final JsonArray container) {
    }

    protected void loadFromObject(final T t, final Object container) {
    }

    protected abstract void loadFromJsonObject(final T t, final JsonObject container);

    /**
     * Writes {"code": code, "message": message} under "error" on the given object and returns that
     * same object, so interpretResponse handles it like a server error.
     */
    protected JsonObject addJsonErrorForCode(final JsonObject jsonObject, final String code, final String message) {
        final JsonObject jsonErrorObject = new JsonObject();
        jsonErrorObject.add("code", code);
        jsonErrorObject.add("message", message);
        jsonObject.add("error", jsonErrorObject);
        return jsonObject;
    }

    protected JsonObject jsonResponse(final HttpResponse response) {
        // Starts from an empty object so a parse failure still leaves an object to hold the
        // injected error.
        JsonObject jsonObject = new JsonObject();

        try {
            // Decodes with the shared charset from ReflectiveStrings before parsing.
            final String constructedStringObject = new String(response.getBytes(), ReflectiveStrings.charset);
            jsonObject = JsonParser.parseObject(new StringReader(constructedStringObject));
        } catch (JsonParseException e) {
            // Only JsonParseException is caught; other failures, such as a non-object root failing
            // the cast, propagate to the caller.
            addJsonErrorForCode(jsonObject, "9011", e.getLocalizedMessage());
        }
        return jsonObject;
    }

    /**
     * Default container key; subclasses override it when the payload sits under a different key.
     */
    protected String containerKey() {
        return "result";
    }

    // Follows the nested objects along keyPath and returns the string under its last key.
    protected static String stringOrNull(final JsonObject current, final String[] keyPath) {
        JsonObject jsonObject = current;
        String result = null;
        // Returns null as soon as an intermediate object is missing, and an empty keyPath returns
        // null. For example, {"error", "message"} reads root.error.message.
        for (int i = 0, len = keyPath.length; i < len; i++) {
            if (jsonObject != null) {
                if (i == (len - 1)) {
                    result = jsonObject.getStringOrNull(keyPath[i]);
                    break;
                }

                jsonObject = jsonObject.getJsonObjectOrNull(keyPath[i]);
            } else {
                break;
            }
        }
        return result;
    }

}
