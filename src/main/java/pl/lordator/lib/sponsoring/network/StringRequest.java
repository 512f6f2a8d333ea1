/*
 * Reads a response body as UTF-8 text for string requests.
 */
package pl.lordator.lib.sponsoring.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class StringRequest extends AbstractRequest<String> {

    protected StringRequest(RequestConfig config) {
        super(config);
    }

    @Override
    protected final String readStream(InputStream input) throws IOException {

        String output;
        InputStreamReader reader = null;
        StringBuilder data = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            reader = new InputStreamReader(input, Charset.forName("UTF-8"));
            bufferedReader = new BufferedReader(reader);
            // readLine drops line endings, so lines are joined with nothing between them: "a\nb"
            // becomes "ab".
            while ((output = bufferedReader.readLine()) != null) {
                data.append(output);
            }
        } finally {
            // Closing the reader also closes the input stream, which StreamReadTask closes again
            // through closeStream; that call only logs an error.
            closeStream(reader);
            closeStream(bufferedReader);
        }
        return data.toString();
    }
}
