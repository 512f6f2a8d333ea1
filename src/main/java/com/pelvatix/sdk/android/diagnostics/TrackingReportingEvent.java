/*
 * A backend communication event that differs from its parent only in its type string, its default
 * name and its serializer, a TrackingReportingDiagnostic. The Builder adds no fields of its own.
 */
package com.pelvatix.sdk.android.diagnostics;

/**
 * Backend call event for reporting a bitplace event to the backend.
 */
public class TrackingReportingEvent extends BackendCommunicationEvent {

	@Override
	BackendCommunicationEventJSONSerializer createBackendSerializer() {
		return new TrackingReportingDiagnostic(this);
	}

	@Override
	public String getType() {
		return "TrackingReportingEvent";  //$NON-NLS-1$
	}

	public static class Builder extends BackendCommunicationEvent.Builder {

		@Override
		protected String getDefaultName() {
			return "TrackingReporting"; //$NON-NLS-1$
		}

		@Override
		public TrackingReportingEvent build() {
			TrackingReportingEvent event = new TrackingReportingEvent();
			// The base builder's fields are all this event holds.
			setBuildDataInEvent(event);
			return event;
		}
	}
}
