/*
 * Persists register UA events as a logged_event base row plus a register_ua_event detail row keyed
 * by that row's id, written in one transaction. The detail columns are not listed here.
 * BackendCommunicationEventFields supplies the column SQL, writes them through toContentValues and
 * reads them back through fromCursor and applyToBuilder. Reading mirrors writing: base fields come
 * first, then the detail row is found by event_id.
 */
package com.pelvatix.sdk.android.diagnostics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.slf4j.Logger;

public class RegisterUAEventDatabaseAdapter extends LoggableEventDatabaseAdapter {
	
	private static final Logger LOG = DiagnosticsManager.getTextLogger(RegisterUAEventDatabaseAdapter.class);
	
	/*
	 * 
	 * Implementation of abstract methods
	 * 
	 */

	@Override
	LoggableEvent createEventFromCursor(Cursor cursor, SQLiteDatabase db) {
		return readRegisterUAEvent(cursor, db);
	}

	@Override
	String getCreateTableSql() {
		// The columns after event_id come from getCreateColumnsSql. They must stay in step with
		// the names used by toContentValues and fromCursor.
		return 
				"CREATE TABLE register_ua_event (" +  //$NON-NLS-1$
				"event_id INTEGER, " +     //$NON-NLS-1$
				BackendCommunicationEventFields.getCreateColumnsSql() +
				");"; //$NON-NLS-1$
	}

	@Override
	String getDropTableSql() {
		return "DROP TABLE IF EXISTS register_ua_event"; //$NON-NLS-1$
	}

	@Override
	void storeEvent(LoggableEvent event, SQLiteDatabase db) {
		// Other event types are logged and skipped. Subclasses of RegisterUAEvent pass the check.
		if (!RegisterUAEvent.class.isAssignableFrom(event.getClass())) {
			LOG.error(String.format("Cannot store %s as a RegisterUAEvent", event)); //$NON-NLS-1$
			return;
		}
		RegisterUAEvent registerUAEvent = (RegisterUAEvent) event;
		// If either insert returns -1, the method returns before setTransactionSuccessful, so
		// endTransaction discards the base row too.
		db.beginTransaction();
        try {
			// Store base event data first:
			long baseRowId = db.insert("logged_event", null, getContentValuesForEvent(event)); //$NON-NLS-1$
			if (baseRowId == -1) return;
			
			// Store detail data:
			ContentValues tee_cv = new ContentValues();
			tee_cv.put("event_id", baseRowId); //$NON-NLS-1$
			
			// The backend fields are copied from the event into the same ContentValues that
			// already holds event_id.
			BackendCommunicationEventFields backendCommunicationFields = BackendCommunicationEventFields.fromEvent(registerUAEvent);
			backendCommunicationFields.toContentValues(tee_cv);

			long teeRowId = db.insert("register_ua_event", null, tee_cv); //$NON-NLS-1$
			if (teeRowId == -1) return;
			
			db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
		
	}
	
	RegisterUAEvent readRegisterUAEvent(Cursor cursor, SQLiteDatabase db) {
		
		RegisterUAEvent.Builder builder = new RegisterUAEvent.Builder();
		long id = super.fillBuilderValuesFromCursor(builder, cursor);
		
		RegisterUAEvent event;
		
		Cursor detailsCursor = queryEventRow(id, db);
		// A missing detail row yields a RegisterUAEvent that carries only the base fields.
		if (!detailsCursor.moveToFirst()) {
			
			// Couldn't find detail row. Return base event.
			event = builder.build();
			
		} else {
			
			// Found detail row. Return RegisterUAEvent.
			fillBuilderFromCursor(builder, detailsCursor);
			detailsCursor.close();
			
			// Done. Build and return RegisterUAEvent.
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
		return db.query("register_ua_event", null, //$NON-NLS-1$
				"event_id=?", new String[] { String.valueOf(id) }, null, null, null, "1"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/*
	 * Builder-cursor transfer. Get data from cursor and put it into builder object.
	 */
	private void fillBuilderFromCursor(RegisterUAEvent.Builder builder, Cursor cursor) {
		
		// Column reading is delegated to BackendCommunicationEventFields, which then copies the
		// values into the builder.
		BackendCommunicationEventFields backendCommunicationFields = BackendCommunicationEventFields.fromCursor(cursor);
		backendCommunicationFields.applyToBuilder(builder);

	}

}
