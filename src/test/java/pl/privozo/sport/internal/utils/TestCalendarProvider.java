/*
 * Plays the device calendar provider for tests. install registers it under
 * CalendarContract.AUTHORITY and adds one calendar row, after which resolver calls on calendar
 * URIs land here. Each call takes the table name from the URI's first path segment and, for an
 * item URI, narrows the selection to that row's _id. It then goes straight to an in-memory SQLite
 * database built in onCreate.
 */
package pl.privozo.sport.internal.utils;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

/**
 * The device calendar for tests: calendars, events and reminders tables behind the calendar
 * provider's URIs (content://com.android.calendar/...).
 */
public class TestCalendarProvider extends ContentProvider {

    private SQLiteOpenHelper helper;

    /** Sets the provider up as the device's calendar, with one calendar, visible or not. */
    public static ContentResolver install(Context context, boolean visible) {
        // Robolectric creates the provider and calls onCreate here, so the tables exist before the
        // insert below; in the new, empty database the calendar gets _id 1.
        Robolectric.setupContentProvider(TestCalendarProvider.class, CalendarContract.AUTHORITY);
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.VISIBLE, visible ? 1 : 0);
        ContentResolver resolver = context.getContentResolver();
        resolver.insert(CalendarContract.Calendars.CONTENT_URI, calendar);
        return resolver;
    }

    @Override
    public boolean onCreate() {
        // A null name makes SQLiteOpenHelper keep the database in memory, so nothing outlives this
        // provider instance; with version 1, onUpgrade is never needed.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Column names are CalendarContract's, so the helper's ContentValues and
                // projections fit; a value for any other column makes SQLiteDatabase.insert return
                // -1.
                db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, visible INTEGER)");
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER,"
                        + " dtstart INTEGER, dtend INTEGER, title TEXT, description TEXT,"
                        + " eventTimezone TEXT, deleted INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER,"
                        + " minutes INTEGER, method INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private static String byId(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String id = "_id = " + ContentUris.parseId(uri);
        // Example: events/5 with selection "title = ?" becomes "(title = ?) AND _id = 5", and with
        // a null selection just "_id = 5"; the brackets keep an OR in the caller's selection from
        // skipping the id test.
        return selection == null ? id : "(" + selection + ") AND " + id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, byId(uri, selection),
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The new row id is appended to the URI asked, so the first event inserted comes back as
        // the events URI followed by /1.
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), byId(uri, selection), selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, byId(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
