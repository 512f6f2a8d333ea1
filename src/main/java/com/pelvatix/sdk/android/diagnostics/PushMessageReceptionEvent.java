package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;

/**
 * Diagnostics event recording a received push message; its fields are copied in by
 * PushMessageReceptionEvent.Builder.
 */
public class PushMessageReceptionEvent extends LoggableEvent {
	
	/**
	 * Package-private so the builder can set it directly; it may be null if the builder was never
	 * given a message.
	 */
	PelvatixPushMessage pushMessage;

	@Override
	LoggableEventJSONSerializer createSerializer() {
		return createRecord();
	}
	
	@Override
	public String toString() {
		return String.format("%s pushMessage=%s", //$NON-NLS-1$
				super.toString(), 
				this.pushMessage);
	}
	
	@Override
	public String getType() {
		// Type tag for this event; it has to stay stable for anything that tells event types apart
		// by this string.
		return "PushMessageReceptionEvent"; //$NON-NLS-1$
	}
	
	/*
	 * 
	 * Event-specific getters
	 * 
	 */
	public PelvatixPushMessage getPushMessage() {
		return this.pushMessage;
	}
	
	/*
	 * 
	 * (De)Serialization 
	 * 
	 */
	PushMessageReceptionEventJSONSerializer createRecord() {
		return new PushMessageReceptionEventJSONSerializer(this);
	}
	
	/**
	 * Used to build a {@link PushMessageReceptionEvent}.
	 */
	public static class Builder extends LoggableEvent.Builder {

		/*
		 * 
		 * Data members
		 * 
		 */
		private PelvatixPushMessage pushMessage;

		/*
		 * 
		 * Setters
		 * 
		 */

		public Builder setPushMessage(PelvatixPushMessage pushMessage) {
			this.pushMessage = pushMessage;
			return this;
		}

		/*
		 * 
		 * Builder methods
		 * 
		 */

		protected void setBuildDataInEvent(PushMessageReceptionEvent event) {
			// Base fields are copied first, then the push message is added on top.
			super.setBuildDataInEvent(event);
			// Copy data from builder to event:
			event.pushMessage = this.pushMessage;
		}

		@Override
		protected String getDefaultName() {
			return "PushMessageReception"; //$NON-NLS-1$
		}

		@Override
		public PushMessageReceptionEvent build() {
			// Each call creates a new event, so one builder can produce several events that share the
			// same push message reference.
			PushMessageReceptionEvent event = new PushMessageReceptionEvent();
			setBuildDataInEvent(event);
			return event;
		}

	}
}
