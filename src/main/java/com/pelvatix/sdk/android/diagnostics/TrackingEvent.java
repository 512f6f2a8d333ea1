package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.BitplaceEvent$EventType;

/**
 * Represents a tracking event that was recognized on a Bitplace.
 */
public class TrackingEvent extends LoggableEvent {
	
	/**
	 * Both fields are package-private so the builder can set them directly.
	 */
	long bitplaceId;
	BitplaceEvent$EventType eventType;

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
	 * @return The {@link BitplaceEvent$EventType} recognized
	 * for the bitplace
	 */
	public BitplaceEvent$EventType getTrackingEventType() {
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
	
}
