/*
 * Builds a JSON-RPC 2.0 POST request. The params map is copied into a JsonObject and wrapped in an
 * envelope with id, version, method and params. The envelope's JSON text goes to a JsonPostRequest
 * together with the source's URL and the retry count.
 */
package pl.lordator.sdk.common.request.json;

import java.util.Map;

import pl.lordator.events.request.JsonPostRequest;
import pl.lordator.request.RequestSource;
import pl.lordator.sdk.api.request.ApiRequest;
import pl.lordator.sdk.core.json.model.JsonObject;

public final class JsonRequestFactory {

    /**
     * A JSON-RPC 2.0 call of the method, POSTed to the source's request URL; the answer holds
     * "result" or "error". Number params stay JSON numbers.
     */
    public static ApiRequest createJsonRequest(final RequestSource source, final String method,
                                               final Map<String, Object> params, final int repeatRequestNumber) {
        final JsonObject jsonParams = new JsonObject();
        // Entries are copied in the map's iteration order, and each value is later printed by
        // JsonObject's own rules.
        for (Map.Entry<String, Object> param : params.entrySet()) {
            jsonParams.add(param.getKey(), param.getValue());
        }
        final JsonObject body = new JsonObject();
        // The id is the current time in milliseconds, sent as a JSON string, so calls made in the
        // same millisecond get equal ids.
        body.add("id", String.valueOf(System.currentTimeMillis()));
        body.add("jsonrpc", "2.0");
        body.add("method", method);
        body.add("params", jsonParams);

        final JsonPostRequest request = new JsonPostRequest("POST");
        request.setRequestUrl(source.getRequestUrl());
        request.setRepeatRequestNumber(repeatRequestNumber);
        request.setJsonParams(body.toString());
        return request;
    }
}
