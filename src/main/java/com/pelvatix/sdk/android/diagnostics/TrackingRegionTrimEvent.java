/*
 * Keeps the region from before and after a trim. Its anonymous serializer writes each region into
 * its own nested object, "old_region" and "new_region". Nesting is needed because
 * writeRegionToJson uses fixed key names, so two regions written into one object would overwrite
 * each other. The Builder takes both regions in a single call.
 */
package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.TrackingRegion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a tracking region trimmed to fewer pelvatix: the region before and after the trim.
 */
public class TrackingRegionTrimEvent extends LoggableEvent {

	/**
	 * Both fields are set only by Builder.build.
	 */
	TrackingRegion oldTrackingRegion;
	TrackingRegion newTrackingRegion;

	@Override
	LoggableEventJSONSerializer createSerializer() {
		return new LoggableEventJSONSerializer(this) {
			@Override
			JSONObject toJSONObject() {
				JSONObject json = super.toJSONObject();
				try {
					JSONObject oldRegion = new JSONObject();
					// If the old region fails to serialize, neither nested object is added.
					TrackingRegionEventJSONSerializerHelper.writeRegionToJson(oldTrackingRegion, oldRegion);
					json.put("old_region", oldRegion);
					JSONObject newRegion = new JSONObject();
					TrackingRegionEventJSONSerializerHelper.writeRegionToJson(newTrackingRegion, newRegion);
					// This is reached only after old_region was added. A failure while writing the
					// new region therefore leaves old_region in the JSON.
					json.put("new_region", newRegion);
				} catch (JSONException e) {
					logJSONException(e);
				}
				return json;
			}
		};
	}

	@Override
	public String getType() {
		return "TrackingRegionTrimEvent"; //$NON-NLS-1$
	}

	public static class Builder extends LoggableEvent.Builder {

		private TrackingRegion oldTrackingRegion;
		private TrackingRegion newTrackingRegion;

		/**
		 * Both regions are set together, so a builder never holds just one of them from this
		 * method.
		 */
		public Builder setTrackingRegions(TrackingRegion oldTrackingRegion, TrackingRegion newTrackingRegion) {
			this.oldTrackingRegion = oldTrackingRegion;
			this.newTrackingRegion = newTrackingRegion;
			return this;
		}

		@Override
		protected String getDefaultName() {
			return "TrackingRegionTrim"; //$NON-NLS-1$
		}

		@Override
		public TrackingRegionTrimEvent build() {
			TrackingRegionTrimEvent event = new TrackingRegionTrimEvent();
			setBuildDataInEvent(event);
			event.oldTrackingRegion = oldTrackingRegion;
			event.newTrackingRegion = newTrackingRegion;
			return event;
		}
	}
}
