/*
 * Uploads the diagnostics events logged since the last successful upload as one JSON array, in a
 * background task. Progress and the final result are reported to a listener through AsyncTask's
 * main-thread callbacks. doInBackground opens a chunked POST, sets headers, streams events read
 * from the database since a timestamp kept in shared preferences, and logs the server's reply.
 * That timestamp advances to the last event read only on HTTP 200. Events whose names are in a
 * small ignore set are skipped but still count toward that timestamp, and connection or IO
 * failures yield -1 instead of a status code.
 */
package com.pelvatix.sdk.android.diagnostics;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;

import com.pelvatix.sdk.android.Assert;
import com.pelvatix.sdk.android.rest.Header;

import org.slf4j.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class EventLogUploader extends AsyncTask<Void, Float, Integer> {

    private static final Logger logger = DiagnosticsManager.getTextLogger(EventLogUploader.class);

    private final URL url;
    private final DiagnosticsDatabase eventStore;
    private final EventLogUploader.UploadStateListener listener;
    private final long sdkBuildNumber;
    private final String uaReleaseID;
    private final String sessionAccessToken;
    private final SharedPreferences preferences;
    /**
     * Static, and refilled by every constructor call; the static isIgnoredEvent reads it.
     */
    private static Set<String> ignoredEventNames;

    EventLogUploader(Context context,
                     URL endpointUrl,
                     DiagnosticsDatabase eventStore,
                     long sdkBuildNumber,
                     String uaReleaseID,
                     String sessionAccessToken,
                     EventLogUploader.UploadStateListener listener) {
        ignoredEventNames = new HashSet<>(3);
        ignoredEventNames.add(LoggableEvent.NAME_MOTION_DETECTION_UPDATE);
        ignoredEventNames.add(LoggableEvent.NAME_PAUSE_MONITORING);
        ignoredEventNames.add(LoggableEvent.NAME_RESUME_MONITORING);

        // uaReleaseID and sessionAccessToken may be null; every other reference argument must be
        // non-null.
        if (context == null || endpointUrl == null || eventStore == null || listener == null) throw new NullPointerException();

        this.url = endpointUrl;
        this.eventStore = eventStore;
        this.listener = listener;
        this.sdkBuildNumber = sdkBuildNumber;
        this.uaReleaseID = uaReleaseID;
        this.sessionAccessToken = sessionAccessToken;
        // App-private preferences keep the last uploaded event timestamp across uploader instances
        // and app runs.
        preferences = context.getSharedPreferences("BP_DIAGNOSTICS_UPLOADER_PREFERENCES", Context.MODE_PRIVATE);
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection)this.url.openConnection();
        }
        catch (IOException e) {
            logger.error("A URL connection cannot be opened.", e);
            return -1;
        }

        try {
            connection.setDoOutput(true);
            // A chunk length of 0 selects HttpURLConnection's default chunk size, so the body can
            // be streamed without knowing its total length.
            connection.setChunkedStreamingMode(0);

            setRequestHeaders(connection);

            OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
            // The timestamp is held back until the status code shows whether the server accepted
            // the batch.
            long lastTimestampOfUploadedEvents = writeEventsJson(outputStream);
            outputStream.flush();
            outputStream.close();

            // For error statuses HttpURLConnection.getInputStream throws, so those cases end in
            // the IOException handler below and return -1 rather than the code.
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            logServerResponse(inputStream);
            inputStream.close();

            int statusCode = connection.getResponseCode();

            // Only a 200 advances the stored timestamp; any other status leaves it alone, so the
            // same events are sent again on the next upload.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                preferences.edit().putLong("BP_LAST_UPLOADED_LOG_ENTRY_TIMESTAMP", lastTimestampOfUploadedEvents).apply();
            }

            return statusCode;
        }
        catch (IOException e) {
            logger.error("The active URL connection threw an IO exception.", e);
            return -1;
        }
        finally {
            // Runs on every path once a connection was opened, including the IOException returns.
            connection.disconnect();
        }
    }

    @Override
    protected void onProgressUpdate(Float... updates) {
        // Forwards only the first value; writeEventsJson passes exactly one per publishProgress
        // call.
        this.listener.onLogUploadingProgressUpdate(updates[0]);
    }

    @Override
    protected void onPostExecute(Integer statusCode) {
        // Receives -1 when the connection could not be opened or an IOException occurred.
        this.listener.onLogUploadingFinished(statusCode);
    }
    private void setRequestHeaders(HttpURLConnection conn) {
        conn.setRequestProperty(Header.CONTENT_TYPE.getKey(), "application/json");
        conn.setRequestProperty(Header.SDK_VERSION.getKey(), String.valueOf(this.sdkBuildNumber));
        conn.setRequestProperty(Header.UA_RELEASE.getKey(), this.uaReleaseID);
        // A null or empty token is sent as "unknown"; the release ID is sent as given.
        String token = sessionAccessToken == null || sessionAccessToken.length() == 0 ? "unknown" : sessionAccessToken;
        conn.setRequestProperty(Header.SESSION_ACCESS_TOKEN.getKey(), token);
    }

    /**
     * Writes "[", the serialized events separated by commas, then "]", so zero rows give "[]". It
     * returns the timestamp of the last row read, even an ignored one. When the cursor is empty,
     * it returns the previously stored value.
     */
    private long writeEventsJson(OutputStream outputStream) throws IOException {
        long lastUploadedEntryTimestamp = preferences.getLong("BP_LAST_UPLOADED_LOG_ENTRY_TIMESTAMP", 0);
        Cursor eventCursor = eventStore.queryEventsSince(lastUploadedEntryTimestamp);
        int totalEvents = eventCursor.getCount();
        LoggableEvent lastEvent = null;

        try {
            outputStream.write("[".getBytes());

            boolean isBeyondFirst = false;
            int uploadedEvents = 0;

            while (eventCursor.moveToNext()) {
                LoggableEvent event = eventStore.readEventFromCursor(eventCursor);
                lastEvent = event;

                if (!isIgnoredEvent(event) ) {
                    String eventJson = event.createSerializer().toJSONObject().toString();

                    if (isBeyondFirst) {
                        outputStream.write(",".getBytes());
                    } else {
                        isBeyondFirst = true;
                    }

                    outputStream.write(eventJson.getBytes());

                    ++uploadedEvents;
                    // totalEvents counts ignored rows too: with 4 rows of which 1 is ignored,
                    // progress goes 0.25, 0.5, 0.75. With zero rows the loop never runs, so no
                    // division by zero happens.
                    float progress = (float)Math.min((double)uploadedEvents / totalEvents, 1.0);
                    publishProgress(progress);
                }
            }

            outputStream.write("]".getBytes());
        }
        finally {
            // The cursor is closed even when a write throws.
            eventCursor.close();
        }

        return (lastEvent != null) ? lastEvent.getTimestamp().getTime() : lastUploadedEntryTimestamp;
    }

    private static boolean isIgnoredEvent(LoggableEvent event) {
        String name = event.getName();
        return ignoredEventNames.contains(name);
    }

    /**
     * Reads the whole response in 512-byte chunks and logs it. IO errors are logged and swallowed,
     * so they do not change the status code returned.
     */
    private void logServerResponse(InputStream inputStream) {
        try {
            StringBuilder responseBuilder = new StringBuilder(512);
            byte[] nextBufferChunk = new byte[512];
            int numBytesRead;

            while((numBytesRead = inputStream.read(nextBufferChunk)) != -1) {
                responseBuilder.append(new String(nextBufferChunk, 0, numBytesRead, "UTF-8"));
            }

            String response = responseBuilder.toString();
            logger.info("Log upload endpoint response:" + response);
        }
        catch (IOException e) {
            logger.error("Can't extract server response from input stream", e);
        }
        catch(Exception e) {
            Assert.NotHappening();
        }
    }

    /**
     * Both callbacks arrive through onProgressUpdate and onPostExecute, which AsyncTask runs on
     * the main thread.
     */
    public interface UploadStateListener {
        void onLogUploadingProgressUpdate(Float relativeProgress);
        void onLogUploadingFinished(Integer operationStatusCode);
    }
}
