package com.pelvatix.sdk.android.diagnostics;

/**
 * Stores tracking regions fetched from the backend with their backend exchange, whose response
 * holds the region's pelvatix.
 */
public class TrackingRegionBackendRetrievalEventDatabaseAdapter extends BackendCommunicationEventDatabaseAdapter {

	@Override
	String getTableName() {
		// Renaming this table needs a VERSION raise, as tables are created only when the database
		// is created or upgraded.
		return "tracking_region_update_event"; //$NON-NLS-1$
	}

	@Override
	BackendCommunicationEvent.Builder newBuilder() {
		return new TrackingRegionBackendRetrievalEvent.Builder();
	}
}
