/*
 * Recording implementation of the diagnostics manager: it persists each event to a
 * DiagnosticsDatabase and announces it with a local broadcast. Construction registers a map from
 * event type strings to database adapters, then obtains the database instance. Readers get a
 * cursor over all stored events and turn rows back into events through the same store. Uploads are
 * handed to an EventLogUploader configured with the release ID and session token held at that
 * moment.
 */
package com.pelvatix.sdk.android.diagnostics;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;

import org.slf4j.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ConcreteDiagnosticsManager extends DiagnosticsManager {

    private static Logger logger = getTextLogger(ConcreteDiagnosticsManager.class);
    private LocalBroadcastManager broadcastManager;
    DiagnosticsDatabase eventStore;

    protected ConcreteDiagnosticsManager(Context context) {
        // Keys are event type strings, e.g. "GeofencesUpdateEvent" matches
        // GeofencesUpdateEvent.getType() and "LoggableEvent" matches the base class.
        Map<String, LoggableEventDatabaseAdapter> eventDatabaseAdapters = new HashMap<>(10);
        eventDatabaseAdapters.put("LoggableEvent", new LoggableEventDatabaseAdapter());
        eventDatabaseAdapters.put("TrackingEvent", new TrackingEventDatabaseAdapter());
        eventDatabaseAdapters.put("TrackingReportingEvent", new TrackingReportingEventDatabaseAdapter());
        eventDatabaseAdapters.put("TrackingRegionUpdateEvent", new TrackingRegionBackendRetrievalEventDatabaseAdapter());
        eventDatabaseAdapters.put("PushMessageReceptionEvent", new PushMessageReceptionEventDatabaseAdapter());
        eventDatabaseAdapters.put("RegisterUAEvent", new RegisterUAEventDatabaseAdapter());
        eventDatabaseAdapters.put("TrackingRegionCacheRetrievalEvent", new TrackingRegionCacheRetrievalEventDatabaseAdapter());
        eventDatabaseAdapters.put("TrackingRegionRegistrationEvent", new TrackingRegionRegistrationEventDatabaseAdapter());
        eventDatabaseAdapters.put("GeofencesUpdateEvent", new GeofencesUpdateEventDatabaseAdapter());
        eventDatabaseAdapters.put("TrackingRegionTrimEvent", new TrackingRegionTrimEventDatabaseAdapter());
        // The adapters are registered statically before getInstance is called below.
        DiagnosticsDatabase.setEventDatabaseAdapters(eventDatabaseAdapters);

        broadcastManager = LocalBroadcastManager.getInstance(context);
        eventStore = DiagnosticsDatabase.getInstance(context);
    }

    @Override
    public boolean isEventLoggingEnabled() {
        // Returns true unconditionally; DiagnosticsManager.createManager picks this class only
        // when event logging was requested.
        return true;
    }

    @Override
    public void outputTestLogMessage() {
        logger.info("Test info log message from Example SDK");
        logger.debug("Test debug log message from Example SDK");
        logger.trace("Test trace log message from Example SDK");
    }

    @Override
    public void logEvent(LoggableEvent event) {
        // Each logged event sends one DIAGNOSTICS_LOG_UPDATED broadcast after being posted.
        // LogListLoader listens for it to mark its content as changed and reload.
        eventStore.postEvent(event);
        broadcastManager.sendBroadcast(new Intent(DIAGNOSTICS_LOG_UPDATED));
    }

    @Override
    public Cursor getEventListCursor() {
        return eventStore.queryAllEvents();
    }

    @Override
    public LoggableEvent eventFromCursor(Cursor cursor) {
        return eventStore.readEventFromCursor(cursor);
    }

    /**
     * Returns null instead of throwing when the string is not a valid URL, so callers must check
     * the result. uaReleaseID and sessionAccessToken are read now, so later setter calls do not
     * reach an uploader that already exists.
     */
    @Override
    public EventLogUploader getEventLogUploader(Context context, String endpointUrlString, EventLogUploader.UploadStateListener listener) {
        URL endpointUrl;
        try {
            endpointUrl = new URL(endpointUrlString);
        }
        catch(MalformedURLException e) {
            logger.error("Malformed EVENTS_UPLOAD_ENDPOINT_URL: " + endpointUrlString, e);
            return null;
        }

        return new EventLogUploader(context, endpointUrl, eventStore, getSDKBuildNumber(), uaReleaseID, sessionAccessToken, listener);
    }
}
