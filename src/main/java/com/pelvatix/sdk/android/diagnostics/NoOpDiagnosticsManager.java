/*
 * DiagnosticsManager variant used when diagnostics are off: it reports event logging as disabled
 * and discards every logged event. Reading events, decoding a cursor, creating an uploader and
 * writing a test message all throw UnsupportedOperationException, so callers must check
 * isEventLoggingEnabled first.
 */
package com.pelvatix.sdk.android.diagnostics;

import android.content.Context;
import android.database.Cursor;

public class NoOpDiagnosticsManager extends DiagnosticsManager {

	@Override
	public boolean isEventLoggingEnabled() {
		return false;
	}

	@Override
	public void logEvent(LoggableEvent event) {
		// Do nothing
	}
	
	@Override
	public Cursor getEventListCursor() {
		throw createDisabledException();
	}
	
	@Override
	public LoggableEvent eventFromCursor(Cursor cursor) {
		throw createDisabledException();
	}

	@Override
	public EventLogUploader getEventLogUploader(Context context, String url,
			EventLogUploader.UploadStateListener stateListener) {
		throw createDisabledException();
	}
	
	/**
	 * A new exception is built on each call, so each throw carries the stack trace of the call
	 * that failed.
	 */
	private RuntimeException createDisabledException() {
		return new UnsupportedOperationException("Diagnostics logging is disabled.");	
	}

	@Override
	public void outputTestLogMessage() {
		throw createDisabledException();
	}

}
