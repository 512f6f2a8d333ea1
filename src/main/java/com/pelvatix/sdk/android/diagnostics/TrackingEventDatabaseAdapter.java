package com.pelvatix.sdk.android.diagnostics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvatix.sdk.android.datatypes.BitplaceEvent.EventType;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;

import org.slf4j.Logger;

/**
 * Stores tracking events as a logged_event row plus a tracking_event row, linked by event_id.
 */
public class TrackingEventDatabaseAdapter extends LoggableEventDatabaseAdapter {
	
	private static final Logger LOG = DiagnosticsManager.getTextLogger(TrackingEventDatabaseAdapter.class);
	
	/*
	 * 
	 * Implementation of abstract methods
	 * 
	 */

	@Override
	LoggableEvent createEventFromCursor(Cursor cursor, SQLiteDatabase db) {
		return readTrackingEvent(cursor, db);
	}
	
	@Override
	String getCreateTableSql() {
		return 
				"CREATE TABLE tracking_event (" +  //$NON-NLS-1$
				"event_id INTEGER, " +     //$NON-NLS-1$
				"bitplace_id INTEGER, " +     //$NON-NLS-1$
				"tracking_event_type TEXT" +     //$NON-NLS-1$
				");"; //$NON-NLS-1$
	}
	
	@Override
	String getDropTableSql() {
		return "DROP TABLE IF EXISTS tracking_event"; //$NON-NLS-1$
	}

	@Override
	void storeEvent(LoggableEvent event, SQLiteDatabase db) {
		// An event of another type is logged and skipped so the casts below cannot fail.
		if (!TrackingEvent.class.isAssignableFrom(event.getClass())) {
			LOG.error(String.format("Cannot store %s as a TrackingEvent", event)); //$NON-NLS-1$
			return;
		}
		
		// Both inserts are written as one unit; any early return rolls back through
		// endTransaction.
		db.beginTransaction();
        try {
			// Store base event data first:
			long baseRowId = db.insert("logged_event", null, getContentValuesForEvent(event)); //$NON-NLS-1$
			if (baseRowId == -1) return;
			
			// Store TrackingEvent data:
			ContentValues tee_cv = new ContentValues(3);
			tee_cv.put("event_id", baseRowId); //$NON-NLS-1$
			tee_cv.put("bitplace_id", ((TrackingEvent)event).getBitplaceId()); //$NON-NLS-1$
			
			BitplaceEvent.EventType trackingEventType = ((TrackingEvent)event).getTrackingEventType();
			// A null type leaves the column unset, so it reads back as SQL NULL and as a null
			// type.
			if (trackingEventType != null)
				tee_cv.put("tracking_event_type", trackingEventType.toString()); //$NON-NLS-1$
			
			long teeRowId = db.insert("tracking_event", null, tee_cv); //$NON-NLS-1$
			if (teeRowId == -1) return;
			
			db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
	}
	
	TrackingEvent readTrackingEvent(Cursor cursor, SQLiteDatabase db) {
		
		TrackingEvent.Builder builder = new TrackingEvent.Builder();
		long id = super.fillBuilderValuesFromCursor(builder, cursor);
		
		TrackingEvent event;
		
		Cursor detailsCursor = queryEventRow(id, db);
		// With no detail row the result is a TrackingEvent with bitplaceId 0 and a null type; this
		// cursor is not closed.
		if (!detailsCursor.moveToFirst()) {
			
			// Couldn't find detail row. Return base event.
			event = builder.build();
			
		} else {
			
			// Found detail row. Return TrackingEvent.
			fillBuilderFromCursor(builder, detailsCursor);
			detailsCursor.close();
			
			// Done. Build and return TrackingEvent.
			event = builder.build();
		}
		return event;
	}
	
	/*
	 * 
	 * Get event detail row for id
	 * 
	 */
	private Cursor queryEventRow(long id, SQLiteDatabase db) {
		// At most one matching row is read for each event id.
		return db.query("tracking_event", null, //$NON-NLS-1$
				"event_id=?", new String[] { String.valueOf(id) }, null, null, null, "1"); //$NON-NLS-1$ //$NON-NLS-2$
	}
		
	/*
	 * Builder-cursor transfer. Get data from cursor and put it into builder object.
	 */
	private void fillBuilderFromCursor(TrackingEvent.Builder builder, Cursor cursor) {
		
		int bitplaceIdColumn = cursor.getColumnIndex("bitplace_id"); //$NON-NLS-1$
		int eventTypeColumn = cursor.getColumnIndex("tracking_event_type"); //$NON-NLS-1$
		
		builder.setBitplaceId(cursor.getLong(bitplaceIdColumn));

		BitplaceEvent.EventType eventType = null;
		try {
			// Unknown or NULL stored names throw inside valueOf; the catch below turns that into a
			// null type.
			eventType = 
					BitplaceEvent.EventType.valueOf(BitplaceEvent.EventType.class, cursor.getString(eventTypeColumn));
		} catch (Exception e) {} // Ignore. EventType will be null which is what caller wants.
		builder.setTrackingEventType(eventType);
	}

}
