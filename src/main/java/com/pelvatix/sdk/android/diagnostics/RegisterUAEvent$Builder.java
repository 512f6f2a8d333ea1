package com.pelvatix.sdk.android.diagnostics;

public class RegisterUAEvent$Builder extends BackendCommunicationEvent$Builder {
	
	@Override
	protected String getDefaultName() {
		// Name used when the caller sets no name of its own.
		return "UARegistration"; //$NON-NLS-1$
	}
	
	@Override
	public RegisterUAEvent build() {
		RegisterUAEvent event = new RegisterUAEvent();
		setBuildDataInEvent(event);
		return event;
	}

}
