package com.pelvatix.sdk.android.diagnostics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import java.util.Date;

/**
 * Stores an event as one logged_event row (which DiagnosticsDatabase creates) and reads it back.
 * Subclasses that keep more fields add a detail table of their own, linked by event_id.
 */
public class LoggableEventDatabaseAdapter {

	LoggableEvent createEventFromCursor(Cursor cursor, SQLiteDatabase db) {
		// The base builder gives every row read here the plain event class, whatever its stored
		// type.
		LoggableEvent.Builder builder = new LoggableEvent.Builder();
		fillBuilderValuesFromCursor(builder, cursor);
		return builder.build();
	}

	/**
	 * Null when the adapter has no detail table.
	 */
	String getCreateTableSql() {
		return null;
	}

	/**
	 * Null when there is no detail table. DiagnosticsDatabase skips null statements.
	 */
	String getDropTableSql() {
		return null;
	}

	void storeEvent(LoggableEvent event, SQLiteDatabase db) {
		db.insert("logged_event", null, getContentValuesForEvent(event)); //$NON-NLS-1$
	}

	/**
	 * Without a location, latitude, longitude and accuracy stay NULL, and reading checks latitude
	 * alone to tell. The timestamp is stored as epoch milliseconds and must not be null.
	 */
	ContentValues getContentValuesForEvent(LoggableEvent event) {
		ContentValues cv = new ContentValues(8);
		cv.put("type", event.getType()); //$NON-NLS-1$
		cv.put("name", event.getName()); //$NON-NLS-1$
		cv.put("timestamp", event.getTimestamp().getTime()); //$NON-NLS-1$
		Location location = event.getLocation();
		if (location != null) {
			cv.put("latitude", location.getLatitude()); //$NON-NLS-1$
			cv.put("longitude", location.getLongitude()); //$NON-NLS-1$
			cv.put("accuracy", location.getAccuracy()); //$NON-NLS-1$
		}
		cv.put("description", event.getDescription()); //$NON-NLS-1$
		return cv;
	}

	/**
	 * @return the row id of the event, the key of its detail row
	 */
	long fillBuilderValuesFromCursor(LoggableEvent.Builder builder, Cursor cursor) {
		// The type column is not read, because the builder's class decides the type.
		builder.setName(cursor.getString(cursor.getColumnIndex("name"))); //$NON-NLS-1$
		builder.setTimestamp(new Date(cursor.getLong(cursor.getColumnIndex("timestamp")))); //$NON-NLS-1$
		builder.setDescription(cursor.getString(cursor.getColumnIndex("description"))); //$NON-NLS-1$
		int latitudeColumn = cursor.getColumnIndex("latitude"); //$NON-NLS-1$
		if (!cursor.isNull(latitudeColumn)) {
			// The provider name marks a location that was read back from the store.
			Location location = new Location("DiagnosticsDatabase"); //$NON-NLS-1$
			location.setLatitude(cursor.getDouble(latitudeColumn));
			location.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude"))); //$NON-NLS-1$
			location.setAccuracy(cursor.getFloat(cursor.getColumnIndex("accuracy"))); //$NON-NLS-1$
			builder.setLocation(location);
		}
		return cursor.getLong(cursor.getColumnIndex("_id")); //$NON-NLS-1$
	}
}
