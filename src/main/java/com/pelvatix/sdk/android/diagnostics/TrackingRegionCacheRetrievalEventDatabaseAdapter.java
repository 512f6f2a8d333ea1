package com.pelvatix.sdk.android.diagnostics;

/**
 * Null SQL for both statements: only the logged_event row (name, time, location, description) is
 * kept; the region itself is not stored.
 */
public class TrackingRegionCacheRetrievalEventDatabaseAdapter extends LoggableEventDatabaseAdapter {
}
