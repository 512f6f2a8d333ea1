package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;

/**
 * Diagnostics event recording a received push message; its fields are copied in by
 * PushMessageReceptionEvent$Builder.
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
	
}
