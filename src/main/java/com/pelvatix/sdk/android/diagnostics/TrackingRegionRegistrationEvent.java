/*
 * Records a region handed to the monitors. Its serializer is an anonymous subclass of the base
 * serializer. It writes the region keys (region_latitude, geo_pelvatix and the others) at the top
 * level of the event JSON, after the base fields. Those region keys therefore must not clash with
 * the base keys.
 */
package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.TrackingRegion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a tracking region that the monitors were given.
 */
public class TrackingRegionRegistrationEvent extends LoggableEvent {

	/**
	 * Filled by Builder.build; the anonymous serializer reads it when toJSONObject runs, not when
	 * the serializer is created.
	 */
	TrackingRegion trackingRegion;

	@Override
	LoggableEventJSONSerializer createSerializer() {
		return new LoggableEventJSONSerializer(this) {
			@Override
			JSONObject toJSONObject() {
				JSONObject json = super.toJSONObject();
				try {
					// If this throws partway, the base fields and the region keys written before
					// the failure stay in the JSON.
					TrackingRegionEventJSONSerializerHelper.writeRegionToJson(trackingRegion, json);
				} catch (JSONException e) {
					logJSONException(e);
				}
				return json;
			}
		};
	}

	@Override
	public String getType() {
		return "TrackingRegionRegistrationEvent"; //$NON-NLS-1$
	}

	public TrackingRegion getTrackingRegion() {
		return trackingRegion;
	}

	public static class Builder extends LoggableEvent.Builder {

		private TrackingRegion trackingRegion;

		public Builder setTrackingRegion(TrackingRegion trackingRegion) {
			this.trackingRegion = trackingRegion;
			return this;
		}

		@Override
		protected String getDefaultName() {
			return "TrackingRegionRegistration"; //$NON-NLS-1$
		}

		@Override
		public TrackingRegionRegistrationEvent build() {
			TrackingRegionRegistrationEvent event = new TrackingRegionRegistrationEvent();
			setBuildDataInEvent(event);
			// Left null when setTrackingRegion was not called.
			event.trackingRegion = trackingRegion;
			return event;
		}
	}
}
