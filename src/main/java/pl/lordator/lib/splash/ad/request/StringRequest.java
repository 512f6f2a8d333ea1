/*
 * Reads the whole response body as text in the platform default charset.
 */
package pl.lordator.lib.splash.ad.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class StringRequest extends HttpRequest<String> {
    protected StringRequest(RequestConfig config) {
        super(config);
    }

    @Override
    protected final String readStream(InputStream inputStream) throws IOException {
        InputStreamReader reader = null;
        BufferedReader bufferReader = null;
        StringBuilder result = new StringBuilder();

        try {
            reader = new InputStreamReader(inputStream, Charset.defaultCharset());
            bufferReader = new BufferedReader(reader);
            String inputLine;
            // readLine strips line terminators and none are added back, so a body of "a\nb" comes
            // out as "ab".
            while ((inputLine = bufferReader.readLine()) != null) {
                result.append(inputLine);
            }
        } finally {
            // Closing the reader also closes the underlying input stream, which RequestRunnable
            // closes again in its finally block.
            closeStream(reader);
            closeStream(bufferReader);
        }
        return result.toString();
    }
}
