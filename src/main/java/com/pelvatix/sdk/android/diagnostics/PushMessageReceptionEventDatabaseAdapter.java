/*
 * Persists push message reception events across two SQLite tables and rebuilds them. storeEvent
 * writes the common fields into logged_event, then writes the push message fields into
 * push_message_reception_event, keyed by the new base row id, inside one transaction. To read an
 * event, the caller passes a cursor positioned on a logged_event row. The inherited
 * fillBuilderValuesFromCursor fills the shared fields and returns the row id, which is then used
 * to look up the detail row. The create and drop SQL hand the detail table's schema to the base
 * adapter.
 */
package com.pelvatix.sdk.android.diagnostics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelvatix.sdk.android.datatypes.PelvatixPushMessage;

import org.slf4j.Logger;

public class PushMessageReceptionEventDatabaseAdapter extends LoggableEventDatabaseAdapter {
	
	private static final Logger LOG = DiagnosticsManager.getTextLogger(PushMessageReceptionEventDatabaseAdapter.class);
	
	/*
	 * 
	 * Implementation of abstract methods
	 * 
	 */

	@Override
	LoggableEvent createEventFromCursor(Cursor cursor, SQLiteDatabase db) {
		return readPushMessageEvent(cursor, db);
	}
	
	@Override
	String getCreateTableSql() {
		// event_id holds the rowid of the matching logged_event row. No key or constraint is
		// declared, so storeEvent is what keeps the two rows paired.
		return 
				"CREATE TABLE push_message_reception_event (" +  //$NON-NLS-1$
				"event_id INTEGER, " +     //$NON-NLS-1$
				"message_id INTEGER, " +     //$NON-NLS-1$
				"message_foreign_id TEXT, " +     //$NON-NLS-1$
				"bitplace_id INTEGER, " +     //$NON-NLS-1$
				"bitplace_foreign_id TEXT, " +     //$NON-NLS-1$
				"content TEXT" +     //$NON-NLS-1$
				");"; //$NON-NLS-1$
	}
	
	@Override
	String getDropTableSql() {
		return "DROP TABLE IF EXISTS push_message_reception_event"; //$NON-NLS-1$
	}

	@Override
	void storeEvent(LoggableEvent event, SQLiteDatabase db) {
		
		// isAssignableFrom also accepts subclasses. Any other event type is logged as an error and
		// nothing is written.
		if (!PushMessageReceptionEvent.class.isAssignableFrom(event.getClass())) {
			LOG.error(String.format("Cannot store %s as a PushMessageReceptionEvent", event)); //$NON-NLS-1$
			return;
		}
		
		// Both inserts share one transaction. An early return skips setTransactionSuccessful, so
		// if the detail insert fails, the base row already inserted is rolled back as well.
		db.beginTransaction();
        try {
			// Store base event data first:
			long baseRowId = db.insert("logged_event", null, getContentValuesForEvent(event)); //$NON-NLS-1$
			// SQLiteDatabase.insert returns -1 on failure. Returning here leaves the transaction
			// unmarked, so nothing is committed.
			if (baseRowId == -1) return;
			
			// Store push message data:
			ContentValues tee_cv = new ContentValues(6);
			PushMessageReceptionEvent pme = (PushMessageReceptionEvent) event;
			// The ContentValues capacity of 6 matches the six columns set here and declared in
			// getCreateTableSql.
			tee_cv.put("event_id", baseRowId); //$NON-NLS-1$
			
			PelvatixPushMessage pushMessage = pme.getPushMessage();
			tee_cv.put("message_id", pushMessage.getMessageId()); //$NON-NLS-1$
			tee_cv.put("message_foreign_id", pushMessage.getMessageForeignId()); //$NON-NLS-1$
			tee_cv.put("bitplace_id", pushMessage.getBitplaceId()); //$NON-NLS-1$
			tee_cv.put("bitplace_foreign_id", pushMessage.getBitplaceForeignId()); //$NON-NLS-1$
			tee_cv.put("content", pushMessage.getContent()); //$NON-NLS-1$

			long teeRowId = db.insert("push_message_reception_event", null, tee_cv); //$NON-NLS-1$
			if (teeRowId == -1) return;
			
			// This point is reached only when both inserts returned valid row ids.
			db.setTransactionSuccessful();
        } finally {
        	// In the finally block, endTransaction commits if the transaction was marked
        	// successful and otherwise rolls back, including when an exception escapes.
        	db.endTransaction();
        }
	}
	
	/**
	 * The cursor must already be positioned on a logged_event row. The id returned by the base
	 * fill step is what links to the detail table.
	 */
	PushMessageReceptionEvent readPushMessageEvent(Cursor cursor, SQLiteDatabase db) {
		
		PushMessageReceptionEvent.Builder builder = new PushMessageReceptionEvent.Builder();
		long id = super.fillBuilderValuesFromCursor(builder, cursor);
		
		PushMessageReceptionEvent event;
		
		Cursor detailsCursor = queryEventRow(id, db);
		// With no detail row, the built event keeps a null push message. The base fields are still
		// filled.
		if (!detailsCursor.moveToFirst()) {
			
			// Couldn't find detail row. Return base event.
			event = builder.build();
			
		} else {
			
			// Found detail row. Return PushMessageReceptionEvent.
			fillBuilderFromCursor(builder, detailsCursor);
			detailsCursor.close();
			
			// Done. Build and return PushMessageReceptionEvent.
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
		// A null column list selects all columns, and the limit "1" caps the result at one row
		// even if an event_id appears more than once.
		return db.query("push_message_reception_event", null, //$NON-NLS-1$
				"event_id=?", new String[] { String.valueOf(id) }, null, null, null, "1"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/*
	 * Builder-cursor transfer. Get data from cursor and put it into builder object.
	 */
	private void fillBuilderFromCursor(PushMessageReceptionEvent.Builder builder, Cursor cursor) {
		
		// Columns are looked up by name, so the order of columns in the table does not matter.
		int messageIdColumn = cursor.getColumnIndex("message_id"); //$NON-NLS-1$
		int messageForeignIdColumn = cursor.getColumnIndex("message_foreign_id"); //$NON-NLS-1$
		int bitplaceIdColumn = cursor.getColumnIndex("bitplace_id"); //$NON-NLS-1$
		int bitplaceForeignIdColumn = cursor.getColumnIndex("bitplace_foreign_id"); //$NON-NLS-1$
		int contentColumn = cursor.getColumnIndex("content"); //$NON-NLS-1$
		
		PelvatixPushMessage pushMessage = new PelvatixPushMessage(
				cursor.getLong(messageIdColumn),
				cursor.getString(messageForeignIdColumn),
				cursor.getLong(bitplaceIdColumn),
				cursor.getString(bitplaceForeignIdColumn),
				cursor.getString(contentColumn)
		);
		
		builder.setPushMessage(pushMessage);
	}

}
