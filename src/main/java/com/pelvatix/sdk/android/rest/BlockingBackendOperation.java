/*
 * Sends one BackendRequest over an HttpURLConnection on the calling thread and fills that
 * request's own response object with the HTTP status code and the body text. execute builds the
 * connection from the request's URL, method, content type, session token and extra headers, writes
 * a UTF-8 body only for POST, then reads the whole reply in 512-char chunks. An IOException is
 * stored in lastError instead of being thrown, so callers check isSuccessful, getLastError or
 * getResponse after execute returns. Each execute overwrites response and lastError, so one
 * instance holds the result of its latest call only.
 */
package com.pelvatix.sdk.android.rest;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import org.slf4j.Logger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * Simple backend operation running on the same thread from which execution is triggered. 
 * Should usually be used on some background thread to avoid blocking the UI. Response handling
 * on the UI thread must be taken care of by callers.
 */
public class BlockingBackendOperation {
    
    private static final Logger logger = DiagnosticsManager.getTextLogger(BlockingBackendOperation.class);
    
    /**
     * Set at the start of each execute to the request's response instance; this is the object
     * execute returns and the one isSuccessful and logError read.
     */
    private BackendResponse response;
    /**
     * Cleared at the start of each execute and set to the IOException caught while connecting,
     * writing or reading, if any.
     */
    private IOException lastError;
    /**
     * These three values are sent as headers with every request this instance executes; sdkVersion
     * goes out as its decimal string.
     */
    private String userAgent;
    private long sdkVersion;
    private String uaRelease;
    
    protected BlockingBackendOperation(String userAgent, long sdkVersion, String uaRelease) {
        this.userAgent = userAgent;
        this.sdkVersion = sdkVersion;
        this.uaRelease = uaRelease;
    }
    
    /**
     * Returns the last network stack side error. Returns <code>null</code> if the last execution 
     * was successful on the network level.
     */
    public Exception getLastError() {
        return lastError;
    }
    
    public BackendResponse getResponse() {
        return response;
    }
    
    /**
     * Executes the supplied <code>BackendRequest</code> object. To get more information on the error and 
     * the received response call the corresponding getter.  
     */
    public BackendResponse execute(BackendRequest request) {
        InputStreamReader reader = null;
        HttpURLConnection urlConnection = null;
        // Both fields are reset before the try so a failure in this call never reports the
        // previous call's error or response; response is assigned outside the try so it is
        // non-null even when opening the connection fails, which isSuccessful relies on.
        lastError = null;
        response = request.getCorrespondingResponseInstance();
        try {
            long startTime = System.nanoTime();
            logger.debug("Executing request: " + request.toString());
            urlConnection = (HttpURLConnection)request.getURL().openConnection();
            BackendRequest.Method httpMethod = request.getMethod();
            // Output is enabled only for POST, matching the branch below that is the only place
            // the output stream is requested.
            urlConnection.setDoOutput(httpMethod == BackendRequest.Method.POST);
            urlConnection.setRequestMethod(httpMethod.name());
            urlConnection.setRequestProperty(Header.CONTENT_TYPE.getKey(), request.getContentType());
            urlConnection.setRequestProperty(Header.SDK_VERSION.getKey(), String.valueOf(sdkVersion));
            urlConnection.setRequestProperty(Header.UA_RELEASE.getKey(), uaRelease);
            urlConnection.setRequestProperty("User-Agent", userAgent);
            String sessionAccessToken = request.getSessionAccessToken();
            // An empty string is sent when the request has no session token, so this header is
            // present on every request.
            urlConnection.setRequestProperty(
                    Header.SESSION_ACCESS_TOKEN.getKey(), sessionAccessToken != null ? sessionAccessToken : "");
            // Extra headers are applied after the standard ones, and setRequestProperty replaces
            // an existing value, so an extra header with the same key overrides the standard
            // value.
            for (Map.Entry<String, String> extraHeader : request.getExtraHeaders().entrySet()) {
                urlConnection.setRequestProperty(extraHeader.getKey(), extraHeader.getValue());
            }
            if (httpMethod == BackendRequest.Method.POST) {
                OutputStreamWriter bodyWriter = null;
                try {
                    bodyWriter = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
                    // Writes getBodyLength characters of the body; the length counts chars, and
                    // the UTF-8 writer turns them into bytes.
                    bodyWriter.write(request.getBody(), 0, request.getBodyLength());
                    bodyWriter.flush();
                } finally {
                    if (bodyWriter != null) {
                        bodyWriter.close();
                    }
                }
            }
            // The status code is stored before the body is read, so it is kept even when
            // getInputStream throws, as HttpURLConnection does for error statuses; in that case
            // the body is not read and lastError is set.
            response.setHttpStatusCode(urlConnection.getResponseCode());

            StringBuilder sb = new StringBuilder(512);
            char[] chunk = new char[512];
            try {
                reader = new InputStreamReader(urlConnection.getInputStream(), "UTF-8");
                // read returns -1 at end of stream, and only the chunkSize chars actually read are
                // appended.
                for (int chunkSize; (chunkSize = reader.read(chunk, 0, chunk.length)) != -1; ) {
                    sb.append(chunk, 0, chunkSize);
                }
            } finally {
                if (reader != null) {
                    reader.close();
                }
            }
            response.setResponseString(sb.toString());
            // nanoTime difference divided by 1e6 gives milliseconds, e.g. 2,500,000 ns becomes
            // 2.50 ms.
            double elapsedTimeMillis = (System.nanoTime() - startTime) / 1e6;
            logger.debug(String.format("Request completed in %.2f ms. Response: %s", elapsedTimeMillis, response.toString()));
        } catch (IOException e) {
            lastError = e;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Logs both network failures and replies the response object reports as unsuccessful.
        if (!isSuccessful()) {
            logError();
        }
            return response;
    }
    
    /**
     * True only when no IOException occurred and the response reports success; execute must have
     * run first so that the response is set.
     */
    public boolean isSuccessful() {
        boolean networkError = getLastError() != null;
        boolean backendError = !getResponse().isResponseSuccessful();
        return !(networkError || backendError);
    }
    
    /**
     * Prefers the network exception; otherwise logs the first parsed backend error, or a
     * placeholder text when none were parsed.
     */
    private void logError() {
        Object error = getLastError();
        if (error == null) {
            BackendResponse.ResponseError[] backendErrors = getResponse().getErrors();
            error = (backendErrors != null && backendErrors.length > 0) ? backendErrors[0] : "[no parsed errors]";
        }
        logger.error("Backend Operation Error: " + error);
    }

    /**
     * Factory class for instantiating individual instances of <code>BlockingBackendOperation</code>
     */
    public static class Factory {
        
        public Factory() {
        }
        
        /**
         * The uaVersion argument becomes the operation's uaRelease header value.
         */
        public BlockingBackendOperation makeBlockingBackendOperation(String userAgent, long sdkVersion, String uaVersion) {
            return new BlockingBackendOperation(userAgent, sdkVersion, uaVersion);
        }
    }
}
