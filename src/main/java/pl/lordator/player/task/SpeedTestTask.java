/*
 * Estimates download bandwidth by fetching the placeholder image's URL, timing the bytes that
 * arrive and returning a BandwidthResult. Per-run state lives in fields, and disconnect clears it
 * in a finally block. A malformed URL, a non-200 response or an IOException returns
 * BandwidthResult.EMPTY normally, so BaseTask passes it to onResult as 0 kbps rather than
 * reporting a failure.
 */
package pl.lordator.player.task;

import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.WorkerThread;

import org.jetbrains.annotations.NonNls;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import pl.lordator.player.network.vast.PlaceholderImage;
import pl.lordator.player.stats.BandwidthResult;

public class SpeedTestTask extends BaseTask<PlaceholderImage, BandwidthResult> {

    @NonNls
    private static final String tag = SpeedTestTask.class.getSimpleName();

    private long startTimeMs;

    private URL url;

    private InputStream inputStream = null;

    private HttpURLConnection connection = null;

    @Override
    @WorkerThread
    protected BandwidthResult execute(final PlaceholderImage inputUrl) {
        try {
            url = new URL(inputUrl.getUrl());
        } catch (final MalformedURLException e) {
            Log.e(tag, "", e);
            return BandwidthResult.EMPTY;
        }

        int text;
        long elapsedMs;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(String.format("Response Code: %s", connection.getResponseCode()));
            }
            inputStream = connection.getInputStream();
            // The clock starts only after the connection and response code are in, so connect time
            // is not counted as transfer time.
            startTimeMs = SystemClock.elapsedRealtime();
            text = readBody();
            elapsedMs = SystemClock.elapsedRealtime() - startTimeMs;
        } catch (final IOException e) {
            Log.e(tag, "", e);
            return BandwidthResult.EMPTY;
        } finally {
            disconnect();
        }
        // For example, 300000 bytes in 2400 ms gives 976 kbps.
        return BandwidthResult.create(text, elapsedMs);
    }

    private int readBody() throws IOException {
        final byte[] temp = new byte[4096];
        int count;
        int total = 0;
        while ((count = inputStream.read(temp)) != -1) {
            total += count;
            // Checked after each chunk is counted, so reading stops at end of stream, on
            // interruption, or 5000 ms after the clock started. Thread.interrupted also clears the
            // interrupt flag.
            if (Thread.interrupted() || SystemClock.elapsedRealtime() - startTimeMs >= 5000) {
                break;
            }
        }
        return total;
    }

    private void disconnect() {
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
        } catch (final IOException ignored) {
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
