package com.pelvatix.sdk.android.diagnostics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stores a backend exchange event as a logged_event row plus a detail row of the subclass's table
 * with the exchange's fields, linked by event_id.
 */
abstract class BackendCommunicationEventDatabaseAdapter extends LoggableEventDatabaseAdapter {

	/**
	 * Must differ per subclass, since each detail table is created and dropped under this name.
	 * Renaming it needs a VERSION raise in DiagnosticsDatabase.
	 */
	abstract String getTableName();

	/**
	 * Decides the event class that rows of this table are read back as.
	 */
	abstract BackendCommunicationEvent.Builder newBuilder();

	@Override
	String getCreateTableSql() {
		return "CREATE TABLE " + getTableName() + " (event_id INTEGER, " //$NON-NLS-1$ //$NON-NLS-2$
				+ BackendCommunicationEventFields.getCreateColumnsSql() + ");"; //$NON-NLS-1$
	}

	@Override
	String getDropTableSql() {
		return "DROP TABLE IF EXISTS " + getTableName(); //$NON-NLS-1$
	}

	@Override
	void storeEvent(LoggableEvent event, SQLiteDatabase db) {
		// Both rows or neither: a failed insert returns before the transaction is marked
		// successful.
		db.beginTransaction();
		try {
			// SQLiteDatabase.insert returns -1 on failure, which ends the transaction without
			// marking it successful.
			long baseRowId = db.insert("logged_event", null, getContentValuesForEvent(event)); //$NON-NLS-1$
			if (baseRowId == -1) return;
			ContentValues detail = new ContentValues();
			detail.put("event_id", baseRowId); //$NON-NLS-1$
			BackendCommunicationEventFields.fromEvent((BackendCommunicationEvent) event).toContentValues(detail);
			if (db.insert(getTableName(), null, detail) == -1) return;
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	LoggableEvent createEventFromCursor(Cursor cursor, SQLiteDatabase db) {
		BackendCommunicationEvent.Builder builder = newBuilder();
		long id = fillBuilderValuesFromCursor(builder, cursor);
		// Only the first detail row is read. With none, the event keeps just its logged_event
		// fields.
		Cursor detail = db.query(getTableName(), null, "event_id=?", //$NON-NLS-1$
				new String[] { String.valueOf(id) }, null, null, null, "1"); //$NON-NLS-1$
		try {
			if (detail.moveToFirst()) {
				BackendCommunicationEventFields.fromCursor(detail).applyToBuilder(builder);
			}
		} finally {
			detail.close();
		}
		return builder.build();
	}
}
