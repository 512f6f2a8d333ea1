/*
 * ApiRequest that sends an optional events API UUID as a cookie and an optional JSON string as the
 * request body. The HTTP method is fixed at construction. The UUID and JSON are set afterwards and
 * must be in place before setupRequest runs, because that is where they are read.
 */
package pl.lordator.events.request;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import pl.lordator.sdk.api.request.ApiRequest;
import pl.lordator.sdk.api.request.RequestConnection;
import pl.lordator.util.format.ReflectiveStrings;

public final class JsonPostRequest extends ApiRequest {

    private final String method;
    private String eventsApiUuid;
    private String jsonParams;

    public JsonPostRequest(String method) {
        this.method = method;
    }

    public final void setEventsApiUuid(String eventsApiUuid) {
        this.eventsApiUuid = eventsApiUuid;
    }

    public final void setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
    }

    protected final void setupRequest(RequestConnection connection) throws IOException {
        super.setupRequest(connection);
        connection.setMethod(this.method);
        // The cookie is sent as ea_uuid=<value> only when the UUID is non-null and non-empty.
        if (this.isNotEmpty(this.eventsApiUuid)) {
            connection.setHeader("Cookie", "ea_uuid=" + this.eventsApiUuid);
        }

        // With no JSON the body stream is never opened, which is how the GET requests built by
        // RequestFactory go out without a body.
        if (this.isNotEmpty(this.jsonParams)) {
            OutputStream stream = connection.createRequestBodyStream();
            OutputStreamWriter writer = new OutputStreamWriter(stream, ReflectiveStrings.charset);
            writer.write(this.jsonParams);
            // Closing the writer flushes its buffered characters into the stream before the stream
            // itself is closed.
            writer.close();
            stream.close();
        }

    }

    private static boolean isNotEmpty(String string) {
        return string != null && !string.isEmpty();
    }

}
