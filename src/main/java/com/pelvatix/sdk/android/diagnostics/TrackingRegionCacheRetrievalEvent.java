/*
 * A LoggableEvent that carries the cached region it records. Its Builder fills the common event
 * fields through setBuildDataInEvent and then the region. Serialization is done by a
 * TrackingRegionCacheRetrievalDiagnostic, which is created for this event.
 */
package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.CacheTrackingRegion;

/**
 * Records a tracking region that was read from the local cache instead of the backend.
 */
public class TrackingRegionCacheRetrievalEvent extends LoggableEvent {

	/**
	 * Set only by Builder.build; null when setCacheTrackingRegion was never called.
	 */
	CacheTrackingRegion retrievedTrackingRegion;

	@Override
	LoggableEventJSONSerializer createSerializer() {
		return new TrackingRegionCacheRetrievalDiagnostic(this);
	}

	@Override
	public String getType() {
		// This string is written as "type" both in the logged_event row and in the JSON.
		return "TrackingRegionCacheRetrievalEvent"; //$NON-NLS-1$
	}

	public CacheTrackingRegion getRetrievedTrackingRegion() {
		return retrievedTrackingRegion;
	}

	public static class Builder extends LoggableEvent.Builder {

		private CacheTrackingRegion cacheTrackingRegion;

		public Builder setCacheTrackingRegion(CacheTrackingRegion cacheTrackingRegion) {
			this.cacheTrackingRegion = cacheTrackingRegion;
			return this;
		}

		@Override
		protected String getDefaultName() {
			return "TrackingRegionCacheRetrieval"; //$NON-NLS-1$
		}

		@Override
		public TrackingRegionCacheRetrievalEvent build() {
			TrackingRegionCacheRetrievalEvent event = new TrackingRegionCacheRetrievalEvent();
			// Copies the fields held by LoggableEvent.Builder before the region field is set.
			setBuildDataInEvent(event);
			event.retrievedTrackingRegion = cacheTrackingRegion;
			return event;
		}
	}
}
