/*
 * Backend communication event recording a tracking region update request and its response. Both
 * serializer hooks return the same TrackingRegionBackendRetrievalEventJSONSerializer. The region
 * list is not stored on the event but re-parsed from the saved response on each call.
 */
package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.UpdateRegionBitplace;
import com.pelvatix.sdk.android.rest.UpdateTrackingRegionResponse;

import java.util.List;

public class TrackingRegionBackendRetrievalEvent extends BackendCommunicationEvent {
	
	@Override
	BackendCommunicationEventJSONSerializer createBackendSerializer() {
		return createRecord();
	}
	
	@Override
	LoggableEventJSONSerializer createSerializer() {
		return createRecord();
	}
	
	/*
	 * 
	 * Event-specific getters
	 * 
	 */
	
	/**
	 * @return The Pelvatix parsed from the backend's response.
	 */
	public List<UpdateRegionBitplace> getPelvatix() {
		// A fresh UpdateTrackingRegionResponse is filled from the stored status code and body, so
		// each call parses the list again.
		UpdateTrackingRegionResponse response = new UpdateTrackingRegionResponse();
		response.setHttpStatusCode(getResponseStatusCode());
		response.setResponseString(getResponseText());
		return response.getReturnedPelvatix();
	}
	
	/*
	 * 
	 * Serialization and deserialization methods
	 * 
	 */
	@Override
	public String getType() {
		// The stored type name differs from the class name. Changing it changes the type recorded
		// for these events.
		return "TrackingRegionUpdateEvent";  //$NON-NLS-1$
	}
	
	TrackingRegionBackendRetrievalEventJSONSerializer createRecord() {
		return new TrackingRegionBackendRetrievalEventJSONSerializer(this);
	}
	
	public static class Builder extends BackendCommunicationEvent.Builder {

		/**
		 * getDefaultName is not overridden here, so the event name comes from
		 * BackendCommunicationEvent.Builder.
		 */
		@Override
		public TrackingRegionBackendRetrievalEvent build() {
			TrackingRegionBackendRetrievalEvent event = new TrackingRegionBackendRetrievalEvent();
			setBuildDataInEvent(event);
			return event;
		}

	}
}
