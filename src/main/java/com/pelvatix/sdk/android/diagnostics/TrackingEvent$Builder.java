package com.pelvatix.sdk.android.diagnostics;

import android.location.Location;

import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent$EventType;

/**
 * Used to build a {@link TrackingEvent}.
 */
public class TrackingEvent$Builder extends LoggableEvent$Builder {
	
	/*
	 * 
	 * Data members
	 * 
	 */
	private long bitplaceId;
	private BitplaceEvent$EventType trackingEventType;
	
	/*
	 * 
	 * Setters
	 * 
	 */
	
	public TrackingEvent$Builder setBitplaceId(long bitplaceId) {
		this.bitplaceId = bitplaceId;
		return this;
	}
	
	public TrackingEvent$Builder setTrackingEventType(BitplaceEvent$EventType eventType) {
		this.trackingEventType = eventType;
		return this;
	}
	
	/**
	 * Copies type, id and coordinates from a BitplaceEvent and creates a description such as "X
	 * event for Name (42)"; only latitude and longitude are set on the location.
	 */
	public TrackingEvent$Builder setDataFromBitplaceEvent(BitplaceEvent bpe) {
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
