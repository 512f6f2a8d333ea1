/*
 * Moves the four exchange values between an event, a row being inserted and a cursor. fromEvent or
 * fromCursor builds an instance, and toContentValues or applyToBuilder writes it out. The column
 * names used here must match getCreateColumnsSql, since the detail table is created from that
 * string and read back by these names.
 */
package com.pelvatix.sdk.android.diagnostics;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The backend exchange of an event as the columns of a detail row.
 */
final class BackendCommunicationEventFields {

	private final String requestURL;
	private final String requestText;
	private final String responseText;
	private final int responseStatusCode;

	private BackendCommunicationEventFields(String requestURL, String requestText, String responseText, int responseStatusCode) {
		this.requestURL = requestURL;
		this.requestText = requestText;
		this.responseText = responseText;
		this.responseStatusCode = responseStatusCode;
	}

	static String getCreateColumnsSql() {
		return "request_url TEXT, request_text TEXT, response_text TEXT, response_status_code INTEGER"; //$NON-NLS-1$
	}

	static BackendCommunicationEventFields fromEvent(BackendCommunicationEvent event) {
		return new BackendCommunicationEventFields(event.getRequestURL(), event.getRequestText(),
				event.getResponseText(), event.getResponseStatusCode());
	}

	/**
	 * The cursor must be on a row of the detail table, because each column is looked up by name.
	 */
	static BackendCommunicationEventFields fromCursor(Cursor cursor) {
		return new BackendCommunicationEventFields(
				cursor.getString(cursor.getColumnIndex("request_url")), //$NON-NLS-1$
				cursor.getString(cursor.getColumnIndex("request_text")), //$NON-NLS-1$
				cursor.getString(cursor.getColumnIndex("response_text")), //$NON-NLS-1$
				cursor.getInt(cursor.getColumnIndex("response_status_code"))); //$NON-NLS-1$
	}

	/**
	 * Adds to the given values rather than replacing them, so the event_id the adapter put in
	 * earlier stays in the row.
	 */
	void toContentValues(ContentValues cv) {
		cv.put("request_url", requestURL); //$NON-NLS-1$
		cv.put("request_text", requestText); //$NON-NLS-1$
		cv.put("response_text", responseText); //$NON-NLS-1$
		cv.put("response_status_code", responseStatusCode); //$NON-NLS-1$
	}

	void applyToBuilder(BackendCommunicationEvent.Builder builder) {
		// The setters are chained, so each must return the builder.
		builder.setRequestURL(requestURL)
				.setRequestText(requestText)
				.setResponseText(responseText)
				.setResponseStatusCode(responseStatusCode);
	}
}
