package com.pelvatix.sdk.android.diagnostics;

/**
 * Stores bitplace event reports with their backend exchange.
 */
public class TrackingReportingEventDatabaseAdapter extends BackendCommunicationEventDatabaseAdapter {

	@Override
	String getTableName() {
		// Renaming this table needs a VERSION raise in DiagnosticsDatabase.
		return "tracking_reporting_event"; //$NON-NLS-1$
	}

	@Override
	BackendCommunicationEvent.Builder newBuilder() {
		return new TrackingReportingEvent.Builder();
	}
}
