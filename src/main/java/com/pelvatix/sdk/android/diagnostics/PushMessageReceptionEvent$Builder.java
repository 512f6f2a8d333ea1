package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;

/**
 * Used to build a {@link PushMessageReceptionEvent}.
 */
public class PushMessageReceptionEvent$Builder extends LoggableEvent$Builder {
	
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
	
	public PushMessageReceptionEvent$Builder setPushMessage(PelvatixPushMessage pushMessage) {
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
