/*
 * Process-wide entry point for diagnostics: a lazily created singleton that is either the
 * recording implementation or a no-op one. The choice depends on whether enableEventLogging was
 * called before the first instance() call. Subclasses supply storage, querying and upload. This
 * base class adds marker events and the default upload endpoint, and holds the release ID and
 * session token that are passed on to uploaders.
 */
package com.pelvatix.sdk.android.diagnostics;

import android.content.Context;
import android.database.Cursor;

import org.slf4j.Logger;

public abstract class DiagnosticsManager{

    /** Intent action fired when a new event is added to the diagnostics log. */
    public static final String DIAGNOSTICS_LOG_UPDATED = "com.pelvatix.sdk.android.diagnostics.DIAGNOSTICS_LOG_UPDATED";

    /** API endpoint for uploading log of events. */
    protected static final String EVENTS_UPLOAD_ENDPOINT_URL = "https://monitor.sdk-vendor.example/log";
    public static final boolean TEXT_LOG_ENABLED = false;

    private static boolean eventLoggingRequested = false;
    private static DiagnosticsManager instance = null;

    protected String uaReleaseID;
    protected String sessionAccessToken;

    /**
     * Only has an effect before the singleton exists. Once instance() has created a manager it
     * returns false and changes nothing, so the implementation is fixed for the rest of the
     * process.
     */
    public static boolean enableEventLogging() {
        if (instance != null) return false;

        eventLoggingRequested = true;

        return true;
    }

    public static Logger getTextLogger(Class clazz) {
        return new ProductionLogger();
    }

    /**
     * Synchronizes on the class so concurrent first calls create just one manager. The context is
     * used only by the call that creates it.
     */
    public static DiagnosticsManager instance(Context context) {
        synchronized(DiagnosticsManager.class) {
            // Lazy initialization and allocation.
            if (instance == null) {
                instance = createManager(context);
            }

            return instance;
        }
    }

    private static DiagnosticsManager createManager(Context context) {
        return eventLoggingRequested ? new ConcreteDiagnosticsManager(context) : new NoOpDiagnosticsManager();
    }

    protected DiagnosticsManager() {
    }

    public abstract boolean isEventLoggingEnabled();

    /**
     * Logs an event named "Marker" whose description is a dashed line, for example to separate
     * runs in the event list.
     */
    public void insertMarker() {
        insertMarker("----------");
    }
    public void insertMarker(String marker) {
        logEvent(new LoggableEvent.Builder()
                .setName("Marker")
                .setDescription(marker)
                .build());
    }

    public abstract void outputTestLogMessage();

    protected int getSDKBuildNumber() {
        return 16072515;
    }

    public void setUAReleaseID(String uaReleaseID) {
        this.uaReleaseID = uaReleaseID;
    }

    public void setSessionAccessToken(String sessionAccessToken) {
        this.sessionAccessToken = sessionAccessToken;
    }

    public abstract void logEvent(LoggableEvent event);

    public abstract Cursor getEventListCursor();

    public abstract LoggableEvent eventFromCursor(Cursor cursor);

    public abstract EventLogUploader getEventLogUploader(Context context, String endpointUrl, EventLogUploader.UploadStateListener listener);

    /**
     * Convenience overload that uploads to EVENTS_UPLOAD_ENDPOINT_URL.
     */
    public EventLogUploader getEventLogUploader(Context context, EventLogUploader.UploadStateListener listener) {
        return getEventLogUploader(context, EVENTS_UPLOAD_ENDPOINT_URL, listener);
    }
}
