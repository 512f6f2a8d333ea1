/*
 * Backend communication event recording a user agent registration request and its response. Both
 * serializer hooks return the same RegisterUAEventJSONSerializer. The stored type is
 * "RegisterUAEvent" and the builder's default name is "UARegistration".
 */
package com.pelvatix.sdk.android.diagnostics;

import com.pelvatix.sdk.android.rest.RegisterUAResponse;

public class RegisterUAEvent extends BackendCommunicationEvent {
	
	@Override
	BackendCommunicationEventJSONSerializer createBackendSerializer() {
		return createRecord();
	}
	
	@Override
	LoggableEventJSONSerializer createSerializer() {
		return createRecord();
	}
	
	/*
	 * 
	 * Event-specific getters
	 * 
	 */
	
	/**
	 * Returns the sessionAccessToken parsed from the backend's response.
	 */
	public String getReturnedSessionAccessToken() {
		// A new RegisterUAResponse is filled from the stored status code and response text on
		// every call. The token is therefore parsed again each time, and nothing is cached on the
		// event.
		RegisterUAResponse response = new RegisterUAResponse();
		response.setHttpStatusCode(getResponseStatusCode());
		response.setResponseString(getResponseText());
		return response.getSessionAccessToken();
	}
	
	
	/*
	 * 
	 * Serialization and deserialization methods
	 * 
	 */
	@Override
	public String getType() {
		return "RegisterUAEvent";  //$NON-NLS-1$
	}
	
	RegisterUAEventJSONSerializer createRecord() {
		return new RegisterUAEventJSONSerializer(this);
	}
	
	public static class Builder extends BackendCommunicationEvent.Builder {

		@Override
		protected String getDefaultName() {
			return "UARegistration"; //$NON-NLS-1$
		}

		@Override
		public RegisterUAEvent build() {
			RegisterUAEvent event = new RegisterUAEvent();
			setBuildDataInEvent(event);
			return event;
		}

	}
}
