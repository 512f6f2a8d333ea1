package com.pelvatix.sdk.android.diagnostics;

/**
 * Has no default name of its own, so the base builder supplies the name.
 */
public class TrackingRegionBackendRetrievalEvent$Builder extends BackendCommunicationEvent$Builder {
		
	@Override
	public TrackingRegionBackendRetrievalEvent build() {
		TrackingRegionBackendRetrievalEvent event = new TrackingRegionBackendRetrievalEvent();
		setBuildDataInEvent(event);
		return event;
	}

}
