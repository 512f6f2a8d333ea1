package com.pelvatix.sdk.android.diagnostics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The diagnostics event log: one logged_event row per event, plus the detail tables of the
 * adapters. The adapter for an event is the one registered under its type.
 */
class DiagnosticsDatabase extends SQLiteOpenHelper {

    /**
     * Raising this drops every table, losing all logged events. It then recreates the tables from
     * the adapters registered at that time.
     */
    private static final int VERSION = 1;
    private static final LoggableEventDatabaseAdapter baseAdapter = new LoggableEventDatabaseAdapter();
    /**
     * Replaced whole by setEventDatabaseAdapters. Keys are event types as returned by getType.
     */
    private static Map<String, LoggableEventDatabaseAdapter> adapters = new HashMap<>();
    private static DiagnosticsDatabase instance;

    /**
     * Must be called before the first getInstance, so that the tables of every adapter are made.
     */
    static void setEventDatabaseAdapters(Map<String, LoggableEventDatabaseAdapter> eventDatabaseAdapters) {
        adapters = eventDatabaseAdapters;
    }

    /**
     * Keeps the application context, so the singleton does not hold on to the caller's activity or
     * service.
     */
    static synchronized DiagnosticsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DiagnosticsDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private DiagnosticsDatabase(Context context) {
        super(context, "PelvatixDiagnostics", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE logged_event (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, name TEXT, "
                + "timestamp INTEGER, latitude REAL, longitude REAL, accuracy REAL, description TEXT)");
        // Only adapters registered by now get tables. One added later gets none until the next
        // upgrade.
        for (LoggableEventDatabaseAdapter adapter : adapters.values()) {
            if (adapter.getCreateTableSql() != null) {
                db.execSQL(adapter.getCreateTableSql());
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS logged_event");
        for (LoggableEventDatabaseAdapter adapter : adapters.values()) {
            if (adapter.getDropTableSql() != null) {
                db.execSQL(adapter.getDropTableSql());
            }
        }
        onCreate(db);
    }

    /**
     * Unknown types fall back to the base adapter, which handles only the logged_event row.
     */
    private static LoggableEventDatabaseAdapter adapterFor(String type) {
        LoggableEventDatabaseAdapter adapter = adapters.get(type);
        return adapter != null ? adapter : baseAdapter;
    }

    /**
     * Stores the event on the calling thread, so the row is there when the caller announces it.
     */
    void postEvent(LoggableEvent event) {
        adapterFor(event.getType()).storeEvent(event, getWritableDatabase());
    }

    Cursor queryAllEvents() {
        return getReadableDatabase().query("logged_event", null, null, null, null, null, "timestamp");
    }

    /**
     * The events logged after the given time (epoch milliseconds), oldest first.
     */
    Cursor queryEventsSince(long millis) {
        // Strictly after, so an event with exactly this timestamp is left out.
        return getReadableDatabase().query("logged_event", null, "timestamp>?",
                new String[] { String.valueOf(millis) }, null, null, "timestamp");
    }

    /**
     * The cursor must come from one of the two queries here, since the adapter reads logged_event
     * columns from it.
     */
    LoggableEvent readEventFromCursor(Cursor cursor) {
        String type = cursor.getString(cursor.getColumnIndex("type"));
        return adapterFor(type).createEventFromCursor(cursor, getReadableDatabase());
    }
}
