package com.pelvatix.sdk.android.diagnostics;

import android.location.Location;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;

/**
 * Represents a tracking event that was recognized on a Bitplace.
 */
public class TrackingEvent extends LoggableEvent {
	
	/**
	 * Both fields are package-private so the builder can set them directly.
	 */
	long bitplaceId;
	BitplaceEvent.EventType eventType;

	@Override
	LoggableEventJSONSerializer createSerializer() {
		return createRecord();
	}
	
	@Override
	public String toString() {
		// Appends the event type and bitplace id to the base description, for example "...
		// eventType=X bitplaceId=42".
		return String.format("%s eventType=%s bitplaceId=%d", //$NON-NLS-1$
				super.toString(), 
				this.eventType,
				this.bitplaceId);
	}
	
	@Override
	public String getType() {
		// This type tag must stay stable for code that tells event types apart by this string.
		return "TrackingEvent"; //$NON-NLS-1$
	}
	
	/*
	 * 
	 * Event-specific getters
	 * 
	 */
	/**
	 * @return The ID of the bitplace that this event was recognized on.
	 */
	public long getBitplaceId() {
		return bitplaceId;
	}
	
	/**
	 * @return The {@link BitplaceEvent.EventType} recognized
	 * for the bitplace
	 */
	public BitplaceEvent.EventType getTrackingEventType() {
		// May be null when the stored type could not be read back.
		return eventType;
	}
	
	/*
	 * 
	 * (De)Serialization members
	 * 
	 */
	TrackingEventJSONSerializer createRecord() {
		return new TrackingEventJSONSerializer(this);
	}
	
	/**
	 * Used to build a {@link TrackingEvent}.
	 */
	public static class Builder extends LoggableEvent.Builder {

		/*
		 * 
		 * Data members
		 * 
		 */
		private long bitplaceId;
		private BitplaceEvent.EventType trackingEventType;

		/*
		 * 
		 * Setters
		 * 
		 */

		public Builder setBitplaceId(long bitplaceId) {
			this.bitplaceId = bitplaceId;
			return this;
		}

		public Builder setTrackingEventType(BitplaceEvent.EventType eventType) {
			this.trackingEventType = eventType;
			return this;
		}

		/**
		 * Copies type, id and coordinates from a BitplaceEvent and creates a description such as "X
		 * event for Name (42)"; only latitude and longitude are set on the location.
		 */
		public Builder setDataFromBitplaceEvent(BitplaceEvent bpe) {
			this.setTrackingEventType(bpe.getEventType());
			this.setBitplaceId(bpe.getBitplaceId());
			Location l = new Location("TrackingEvent.Builder"); //$NON-NLS-1$
			l.setLatitude(bpe.getLatitude());
			l.setLongitude(bpe.getLongitude());
			this.setLocation(l);
			this.setDescription(String.format("%s event for %s (%d)", bpe.getEventType(), bpe.getBitplaceName(), bpe.getBitplaceId())); //$NON-NLS-1$
			return this;
		}

		/*
		 * 
		 * Builder methods
		 * 
		 */

		protected void setBuildDataInEvent(TrackingEvent event) {
			// Base fields are set first, then the tracking-specific fields.
			super.setBuildDataInEvent(event);
			// Copy data from builder to event:
			event.bitplaceId = this.bitplaceId;
			event.eventType = this.trackingEventType;
		}

		@Override
		protected String getDefaultName() {
			// Name used when the caller does not set one.
			return "TrackingEvent"; //$NON-NLS-1$
		}

		@Override
		public TrackingEvent build() {
			TrackingEvent event = new TrackingEvent();
			setBuildDataInEvent(event);
			return event;
		}

	}
}
