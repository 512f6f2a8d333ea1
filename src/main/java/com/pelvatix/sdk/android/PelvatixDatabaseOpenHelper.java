/*
 * Keeps a local SQLite cache for the SDK: bitplaces with their tag ids, cached tracking regions
 * and the bitplaces linked to them, the bitplaces the device is currently inside, events queued
 * for retry, and a list of customer beacon UUIDs. Each read and write is wrapped in a Runnable and
 * posted to one background HandlerThread, so operations run one at a time in the order they were
 * enqueued. Write methods return at once. Read methods block the caller on a CountDownLatch until
 * their query has run, then return what the Runnable collected. Rows carry epoch-second
 * timestamps; reads skip rows older than fixed cutoffs, and purgeDatabase deletes them. The queue
 * counts outstanding operations and, when the count reaches zero, notifies weakly held listeners
 * on the main thread.
 */
package com.pelvatix.sdk.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.pelvatix.sdk.android.datatypes.BeaconBitplace;
import com.pelvatix.sdk.android.datatypes.Bitplace;
import com.pelvatix.sdk.android.datatypes.BitplaceEvent;
import com.pelvatix.sdk.android.datatypes.CacheTrackingRegion;
import com.pelvatix.sdk.android.datatypes.UpdateRegionBitplace;
import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;

/**
 * Extends SQLiteOpenHelper, so the framework calls onCreate for a new database file and onUpgrade
 * when DATABASE_VERSION is higher than the stored version. The constructor is protected, and
 * callers obtain the shared helper through instance().
 */
public class PelvatixDatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Used only to trace the number of pending events returned and to log an interrupted wait in
     * awaitLatch.
     */
    public static final Logger LOG = DiagnosticsManager.getTextLogger(PelvatixDatabaseOpenHelper.class);

    /**
     * Pairs a rebuilt event with the _id of its PendingBitplaceEvent row, so that exact row can
     * later be removed with deletePendingEvent(eventId).
     */
    static class PendingEvent {
        long eventId;
        BitplaceEvent event;
    }

    /**
     * Raising this value makes the framework call onUpgrade on existing installs. onUpgrade drops
     * and recreates every table, so all cached data and queued events are lost.
     */
    protected static final int DATABASE_VERSION = 15;
    protected static final String DATABASE_NAME = "Pelvatix";

    protected static final String BITPLACE_TABLE = "Bitplace";
    protected static final String CURRENTLY_IN_BITPLACE_TABLE = "CurrentlyInBitplace";
    protected static final String PENDING_EVENT_TABLE = "PendingBitplaceEvent";
    protected static final String TRACKING_REGION_TABLE = "tracking_region";
    protected static final String BITPLACE_TRACKING_REGION_TABLE = "bitplace_tracking_region";
    protected static final String TAG_BITPLACE_TABLE = "tag_bitplace";
    protected static final String CUSTOMER_BEACON_UUIDS_TABLE = "customer_beacon_uuid";

    /**
     * Set once by instance() under the class lock. Holds the one helper whose operation queue
     * thread all callers share.
     */
    private static PelvatixDatabaseOpenHelper sInstance = null;

    /**
     * Maximum ages in seconds: 48 hours is 172,800 s and 24 hours is 86,400 s. Each cutoff method
     * subtracts one of these from the current epoch second. For example, at now = 1,000,000 s the
     * 48-hour cutoff is 827,200 s. Reads keep only rows stamped strictly after the cutoff, and
     * purges delete only rows stamped strictly before it.
     */
    public static final long cachedTrackingRegionExpirationIntervalSeconds = TimeUnit.HOURS.toSeconds(48L);
    public static final long cachedBitplaceExpirationIntervalSeconds = TimeUnit.HOURS.toSeconds(48L);
    public static final long eventsQueuedForRetryExpirationIntervalSeconds = TimeUnit.HOURS.toSeconds(24L);
    public static final long cachedCustomerBeaconUUIDExpirationIntervalSeconds = TimeUnit.HOURS.toSeconds(48L);

    /**
     * _ID keys only the pending event table. The other tables key on bitplace_id,
     * tracking_region_id, id or beacon_uuid.
     */
    public static final String _ID  = "_id";
    /**
     * Column name shared by the Bitplace, CurrentlyInBitplace, PendingBitplaceEvent and tag
     * tables. The link and tag bitplace_id constants carry the same text, and the NATURAL and
     * USING joins below depend on that.
     */
    public static final String BITPLACE_ID = "bitplace_id";
    public static final String BITPLACE_NAME = "name";
    public static final String BITPLACE_DESCRIPTION = "description";
    public static final String BITPLACE_ADDRESS = "address";
    public static final String BITPLACE_FOREIGN_ID = "foreign_id";
    public static final String BITPLACE_LATITUDE = "latitude";
    public static final String BITPLACE_LONGITUDE = "longitude";
    public static final String BITPLACE_RADIUS = "radius";
    public static final String BITPLACE_URL = "url";
    public static final String USER_AGENT_CONTEXT = "user_agent_context";
    public static final String BITPLACE_STATUS = "status";
    public static final String BITPLACE_IMAGE_ID = "image_id";
    public static final String BITPLACE_MODIFIED_TIMESTAMP = "modified";
    /**
     * queryBitplace returns only rows whose stored detail level is the text FULL.
     */
    public static final String BITPLACE_RETRIEVED_DETAIL_LEVEL = "retrieved_detail_level";
    public static final String TIMESTAMP = "timestamp";

    /**
     * Stored as 0 or 1. bitplaceFromCursor builds a BeaconBitplace only when it reads 1.
     */
    public static final String BITPLACE_IS_BEACON = "is_beacon";
    public static final String BEACON_UUID = "beacon_uuid";
    public static final String BEACON_MAJOR = "beacon_major";
    public static final String BEACON_MINOR = "beacon_minor";

    public static final String EVENT_TYPE = "event_type";
    public static final String EVENT_TIMESTAMP = "event_timestamp";
    public static final String EVENT_LATITUDE = "event_latitude";
    public static final String EVENT_LONGITUDE = "event_longitude";
    public static final String EVENT_TRACKING_MODE = "tracking_mode";

    /**
     * findTrackingRegion's raw SQL spells out center_latitude, radius, bitplace_types and
     * retrieved literally. Renaming these constants therefore also means editing that SQL.
     */
    public static final String TRACKING_REGION_ID = "tracking_region_id";
    public static final String TR_CENTER_LATITUDE = "center_latitude";
    public static final String TR_CENTER_LONGITUDE = "center_longitude";
    public static final String TR_RADIUS = "radius";
    public static final String TR_BITPLACE_TYPES = "bitplace_types";
    public static final String TR_RETRIEVED_TIMESTAMP = "retrieved";

    /**
     * BP_TR_BITPLACE_ID must keep the same text as BITPLACE_ID. purgeOrphanPelvatix joins
     * naturally on shared column names, and getPelvatixForRegion joins USING this column.
     */
    public static final String BP_TR_ID = "id";
    public static final String BP_TR_BITPLACE_ID = "bitplace_id";
    public static final String BP_TR_TRACKING_REGION_ID = "tracking_region_id";

    public static final String TAG_BP_ID = "id";
    public static final String TAG_BP_BITPLACE_ID = "bitplace_id";
    public static final String TAG_BP_TAG_ID = "tag_id";

    /**
     * Opens nothing yet. SQLiteOpenHelper creates or upgrades the file on the first
     * getReadableDatabase or getWritableDatabase call, and those calls are made inside queued
     * Runnables.
     */
    protected PelvatixDatabaseOpenHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // All seven tables are created in one transaction, so a failure rolls back the whole
        // schema. Each create step drops its table first, which lets onUpgrade reuse this method
        // to rebuild from scratch.
        db.beginTransaction();
        try {
            createBitplaceTable(db);
            createCurrentlyInBitplaceTable(db);
            createPendingEventTable(db);
            createTrackingRegionTable(db);
            createBitplaceTrackingRegionTable(db);
            createTagBitplaceTable(db);
            createCustomerBeaconUuidTable(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void createBitplaceTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + BITPLACE_TABLE);
        // Columns that upsertBitplace leaves out stay NULL on insert: null text details, a zero
        // image id, and the beacon fields of plain bitplaces. The exception is is_beacon, which
        // defaults to 0.
        db.execSQL("CREATE TABLE " + BITPLACE_TABLE + " ("
                + BITPLACE_ID + " INTEGER PRIMARY KEY, "
                + BITPLACE_NAME + " TEXT, "
                + BITPLACE_DESCRIPTION + " TEXT, "
                + BITPLACE_ADDRESS + " TEXT, "
                + BITPLACE_FOREIGN_ID + " TEXT, "
                + BITPLACE_LATITUDE + " REAL, "
                + BITPLACE_LONGITUDE + " REAL, "
                + BITPLACE_RADIUS + " REAL, "
                + BITPLACE_URL + " TEXT, "
                + USER_AGENT_CONTEXT + " TEXT, "
                + BITPLACE_STATUS + " TEXT, "
                + BITPLACE_IMAGE_ID + " INTEGER, "
                + BITPLACE_MODIFIED_TIMESTAMP + " INTEGER, "
                + BITPLACE_RETRIEVED_DETAIL_LEVEL + " TEXT, "
                + BITPLACE_IS_BEACON + " INTEGER DEFAULT 0, "
                + BEACON_UUID + " TEXT, "
                + BEACON_MAJOR + " INTEGER, "
                + BEACON_MINOR + " INTEGER );");
    }

    private void createCurrentlyInBitplaceTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + CURRENTLY_IN_BITPLACE_TABLE);
        // Holds only location and beacon columns. bitplaceFromCursor finds no name or detail-level
        // column here and returns bitplaces without those fields.
        db.execSQL("CREATE TABLE " + CURRENTLY_IN_BITPLACE_TABLE + " ("
                + BITPLACE_ID + " INTEGER PRIMARY KEY, "
                + BITPLACE_FOREIGN_ID + " TEXT, "
                + BITPLACE_LATITUDE + " REAL, "
                + BITPLACE_LONGITUDE + " REAL, "
                + BITPLACE_RADIUS + " REAL, "
                + BITPLACE_IS_BEACON + " INTEGER DEFAULT 0, "
                + BEACON_UUID + " TEXT, "
                + BEACON_MAJOR + " INTEGER, "
                + BEACON_MINOR + " INTEGER );");
    }

    private void createPendingEventTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + PENDING_EVENT_TABLE);
        // event_timestamp is declared TIMESTAMP, but insertPendingEvent writes epoch seconds into
        // it. The expiry filter and the ordering in getPendingEvents compare it numerically.
        db.execSQL("CREATE TABLE " + PENDING_EVENT_TABLE + " ("
                + _ID + " INTEGER PRIMARY KEY, "
                + EVENT_TYPE + " TEXT, "
                + BITPLACE_ID + " INTEGER, "
                + BITPLACE_FOREIGN_ID + " TEXT, "
                + EVENT_TRACKING_MODE + " TEXT, "
                + EVENT_LATITUDE + " REAL, "
                + EVENT_LONGITUDE + " REAL, "
                + EVENT_TIMESTAMP + " TIMESTAMP"
                + ");");
    }

    private void createTrackingRegionTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TRACKING_REGION_TABLE);
        // The retrieved default would store SQLite's text date. insertTrackingRegion supplies
        // epoch seconds instead, and the numeric cutoff comparisons in findTrackingRegion and
        // findExpiredRegionIds depend on that.
        db.execSQL("CREATE TABLE " + TRACKING_REGION_TABLE + " ("
                + TRACKING_REGION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TR_CENTER_LATITUDE + " REAL, "
                + TR_CENTER_LONGITUDE + " REAL, "
                + TR_RADIUS + " REAL, "
                + TR_BITPLACE_TYPES + " INTEGER, "
                + TR_RETRIEVED_TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                + ");");
    }

    private void createBitplaceTrackingRegionTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + BITPLACE_TRACKING_REGION_TABLE);
        // One row per bitplace-region pair, written by insertBitplaceTrackingRegion. A bitplace
        // with no row here counts as unlinked in purgeOrphanPelvatix.
        db.execSQL("CREATE TABLE " + BITPLACE_TRACKING_REGION_TABLE + " ("
                + BP_TR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + BP_TR_BITPLACE_ID + " INTEGER, "
                + BP_TR_TRACKING_REGION_ID + " INTEGER"
                + ");");
    }

    private void createTagBitplaceTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TAG_BITPLACE_TABLE);
        // Tag rows per bitplace. upsertBitplace rewrites a bitplace's rows wholesale, and
        // purgeOrphanPelvatix deletes them together with their bitplace.
        db.execSQL("CREATE TABLE " + TAG_BITPLACE_TABLE + " ("
                + TAG_BP_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TAG_BP_TAG_ID + " INTEGER, "
                + TAG_BP_BITPLACE_ID + " INTEGER"
                + ");");
    }

    private void createCustomerBeaconUuidTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + CUSTOMER_BEACON_UUIDS_TABLE);
        // beacon_uuid is the primary key, so each UUID is stored at most once.
        // saveCustomerBeaconUuids writes epoch seconds into timestamp, which the 48-hour cutoff
        // compares against.
        db.execSQL("CREATE TABLE " + CUSTOMER_BEACON_UUIDS_TABLE + " ("
                + BEACON_UUID + " TEXT PRIMARY KEY, "
                + TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP"
                + ");");
    }

    //region database access methods

    /**
     * Upserts the given bitplace, using the current time as its modified timestamp.
     *
     * @param bitplace  the bitplace to persist
     */
    void saveBitplace(final Bitplace bitplace) {
        // Stamps the row with the current epoch second. The 48-hour expiry in queryBitplace and
        // purgeOrphanPelvatix is measured from this stamp.
        insertBitplace(bitplace, nowSeconds());
    }

    /**
     * Posts the upsert and returns at once. The transaction commits the row write and the tag-link
     * rewrite together, or neither.
     */
    protected void insertBitplace(final Bitplace bitplace, final long modified) {
        runDatabaseOperation(new Runnable() {
           @Override
           public void run() {
               SQLiteDatabase db = getWritableDatabase();
               db.beginTransaction();
               try {
                   upsertBitplace(bitplace, db, modified);
                   db.setTransactionSuccessful();
               } finally {
                   db.endTransaction();
               }
           }
        });
    }

    /**
     * UPSERT: Attempts an update first, performing an insert only if the update
     * affected no rows. The bitplace's tag links are replaced.
     */
    private long upsertBitplace(final Bitplace bitplace, final SQLiteDatabase db, final long modified) {
        // Holds the count returned by the update (1 when bitplace_id already exists), or otherwise
        // the new row id from insert. The callers in this class ignore the returned value.
        long rowId;
        ContentValues values = new ContentValues(12);

        Assert.NotZero(bitplace.getId());
        values.put(BITPLACE_ID, bitplace.getId());
        values.put(BITPLACE_LATITUDE, bitplace.getLatitude());
        values.put(BITPLACE_LONGITUDE, bitplace.getLongitude());
        values.put(BITPLACE_RADIUS, bitplace.getRadius());
        values.put(BITPLACE_MODIFIED_TIMESTAMP, modified);
        values.put(BITPLACE_RETRIEVED_DETAIL_LEVEL, bitplace.getRetrievedDetailLevel());

        // isAssignableFrom also matches subclasses of BeaconBitplace. For a plain bitplace the
        // beacon columns are left out, so an update keeps whatever beacon values the row already
        // had.
        if (BeaconBitplace.class.isAssignableFrom(bitplace.getClass())) {
            BeaconBitplace beaconBitplace = (BeaconBitplace)bitplace;
            values.put(BITPLACE_IS_BEACON, 1);
            values.put(BEACON_UUID, beaconBitplace.getProximityUUID());
            values.put(BEACON_MAJOR, beaconBitplace.getMajor());
            values.put(BEACON_MINOR, beaconBitplace.getMinor());
        }

        // Only non-null text fields enter the ContentValues. Saving a bitplace that carries fewer
        // details therefore does not blank out the name, address and other fields already cached.
        // retrieved_detail_level, by contrast, is always overwritten.
        Map<String, String> detailedFields = new HashMap<String, String>(8);
        detailedFields.put(BITPLACE_NAME, bitplace.getName());
        detailedFields.put(BITPLACE_DESCRIPTION, bitplace.getDescription());
        detailedFields.put(BITPLACE_ADDRESS, bitplace.getAddress());
        detailedFields.put(BITPLACE_FOREIGN_ID, bitplace.getForeignId());
        detailedFields.put(BITPLACE_URL, bitplace.getUrl());
        detailedFields.put(USER_AGENT_CONTEXT, bitplace.getUserAgentContext());
        detailedFields.put(BITPLACE_STATUS, bitplace.getStatus());

        for (Map.Entry<String, String> entry : detailedFields.entrySet()) {
            if (entry.getValue() != null) {
                values.put(entry.getKey(), entry.getValue());
            }
        }

        // An image id of 0 is treated as absent and leaves any stored image id unchanged.
        if (bitplace.getImageId() != 0) {
            values.put(BITPLACE_IMAGE_ID, bitplace.getImageId());
        }

        // The update returns how many rows matched bitplace_id. A result of 0 means the bitplace
        // is new, and control falls through to the insert.
        rowId = db.updateWithOnConflict(BITPLACE_TABLE, values, BITPLACE_ID + "=?",
                new String[] { String.valueOf(bitplace.getId()) },
                SQLiteDatabase.CONFLICT_FAIL);
        if (!(rowId != 0)) {
            rowId = db.insert(BITPLACE_TABLE, null, values);
        }

        // Tag links are replaced rather than merged. All old rows for this bitplace are removed,
        // then one row is added per entry of getTagIds. An empty array clears the tags, and a
        // repeated tag id produces repeated rows.
        db.delete(TAG_BITPLACE_TABLE, BITPLACE_ID + "=?",
                new String[] { String.valueOf(bitplace.getId()) });

        for (long tagId : bitplace.getTagIds()) {
            values = new ContentValues(3);
            values.put(BITPLACE_ID, bitplace.getId());
            values.put(TAG_BP_TAG_ID, tagId);
            db.insert(TAG_BITPLACE_TABLE, null, values);
        }

        return rowId;
    }

    /**
     * Truncates to whole seconds, the unit used by every timestamp column and cutoff here. For
     * example, 5,999 ms becomes 5 s.
     */
    private long nowSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    /**
     * This method should not be called on the main thread, as it blocks until the bitplaceId has
     * been looked-up.
     *
     * @param bitplaceId    the bitplace ID from Pelvatix' DB that should be looked up.
     * @return  null if the Bitplace was not found in the database
     */
    Bitplace findBitplace(final long bitplaceId) {
        // Subject to queryBitplace's filters. A bitplace modified more than 48 hours ago, or not
        // stored at FULL detail, also yields null.
        return queryBitplace(BITPLACE_ID + "=?", new String[] { String.valueOf(bitplaceId) });
    }

    BeaconBitplace findBeaconBitplace(final BeaconIdentifierSet beaconIdentifiers) {
        // Matches on all three beacon identifiers. Major and minor are bound as text and compared
        // with INTEGER columns, which SQLite converts by column affinity.
        final String whereClause = String.format("%s=? AND %s=? AND %s=?", BEACON_UUID, BEACON_MAJOR, BEACON_MINOR);
        final String[] arguments = new String[] {
                beaconIdentifiers.getProximityUUID(),
                String.valueOf(beaconIdentifiers.getMajor()),
                String.valueOf(beaconIdentifiers.getMinor()) };

        Bitplace bitplace = queryBitplace(whereClause, arguments);
        // queryBitplace builds a plain Bitplace when the matching row's is_beacon is not 1. That
        // case is reported here as null.
        if (bitplace != null && bitplace instanceof BeaconBitplace) {
            return (BeaconBitplace)bitplace;
        } else {
            return null;
        }
    }

    /**
     *
     * @param whereClause           SQL where clause. Should _not_ end with a semi-colon.
     * @param whereClauseArgs   Arguments for the where clause.
     * @return  null if the result set is empty
     */
    Bitplace queryBitplace(final String whereClause, final String[] whereClauseArgs) {
        // The one-element list carries the result from the queue thread back to the caller.
        // Counting down the latch makes the Runnable's write visible after awaitLatch returns.
        final CountDownLatch latch = new CountDownLatch(1);
        final List<Bitplace> pelvatix = new ArrayList<Bitplace>(1);

        Assert.NotNull(whereClause);
        Assert.NotNull(whereClauseArgs);

        // The caller blocks until this Runnable runs. Calling from inside another queued operation
        // would wait on a task queued behind itself on the same single thread.
        runDatabaseOperation(new Runnable() {
           @Override
           public void run() {
               SQLiteDatabase db = getReadableDatabase();

               // Appended to every lookup: only rows modified after the 48-hour cutoff and fetched
               // at FULL detail qualify. Its placeholders come after the caller's, matching
               // concatArgs order; for example, findBitplace(7) binds ["7", cutoff, "FULL"].
               String expiryClause = "modified>? AND retrieved_detail_level=?";
               String[] expiryArgs = { String.valueOf(bitplaceCutoffSeconds()), "FULL" };

               Cursor c = db.query(BITPLACE_TABLE, null,
                       whereClause + " AND " + expiryClause,
                       concatArgs(whereClauseArgs, expiryArgs),
                       null, null, null);
               try {
                   // With no match the Runnable returns early. The finally block still closes the
                   // cursor and counts down the latch, so the caller wakes, finds an empty holder
                   // and returns null. Only the first matching row is ever used.
                   if (!c.moveToFirst()) {
                       return;
                   }

                   Bitplace bitplace = bitplaceFromCursor(c);
                   // Tags live in their own table and are loaded with the same handle before the
                   // bitplace is handed back.
                   bitplace.setTagIds(loadTagIds(bitplace.getId(), db));
                   pelvatix.add(bitplace);

               } finally {
                   c.close();
                   latch.countDown();
               }
           }
        });

        // If the wait is interrupted, awaitLatch only logs, and the holder may still be empty,
        // which gives null.
        awaitLatch(latch);

        if (pelvatix.isEmpty()) {
            return null;
        } else {
            return pelvatix.get(0);
        }
    }

    /**
     * Returns every element of one followed by every element of two, in order. For example, ["a"]
     * and ["b","c"] give ["a","b","c"]. Either array may be empty.
     */
    private static String[] concatArgs(String[] one, String[] two) {
        String[] result = new String[one.length + two.length];
        int pos = 0;

        for (int i = 0; i < one.length; i++) {
            result[pos++] = one[i];
        }

        for (int i = 0; i < two.length; i++) {
            result[pos++] = two[i];
        }

        return result;
    }

    /**
     * Sizes the array from getCount before iterating, so it holds one entry per tag row. A
     * bitplace with no tags gets an empty array, not null.
     */
    private static long[] loadTagIds(long bitplaceId, SQLiteDatabase db) {
        Cursor c = db.query(TAG_BITPLACE_TABLE,
                new String[] { TAG_BP_TAG_ID },
                BITPLACE_ID + "=?",
                new String[] { String.valueOf(bitplaceId) },
                null, null, null);

        long[] array = new long[c.getCount()];
        int tagIdCol = c.getColumnIndex(TAG_BP_TAG_ID);
        int index = 0;

        while (c.moveToNext()) {
            array[index] = c.getLong(tagIdCol);
            index++;
        }

        c.close();
        return array;
    }

    /**
     * queryBitplace treats bitplaces modified after this as fresh. purgeOrphanPelvatix deletes
     * unlinked bitplaces modified before it.
     */
    final long bitplaceCutoffSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - cachedBitplaceExpirationIntervalSeconds;
    }

    /**
     * Fire-and-forget write of the location and beacon fields only. Name, tags and detail level
     * are not kept in this table.
     */
    void insertCurrentlyInBitplace(final Bitplace bitplace) {
        runDatabaseOperation(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues(5);

                values.put(BITPLACE_ID, bitplace.getId());
                values.put(BITPLACE_FOREIGN_ID, bitplace.getForeignId());
                values.put(BITPLACE_LATITUDE, bitplace.getLatitude());
                values.put(BITPLACE_LONGITUDE, bitplace.getLongitude());
                values.put(BITPLACE_RADIUS, bitplace.getRadius());

                if (BeaconBitplace.class.isAssignableFrom(bitplace.getClass())) {
                    BeaconBitplace beaconBitplace = (BeaconBitplace)bitplace;
                    values.put(BITPLACE_IS_BEACON, 1);
                    values.put(BEACON_UUID, beaconBitplace.getProximityUUID());
                    values.put(BEACON_MAJOR, beaconBitplace.getMajor());
                    values.put(BEACON_MINOR, beaconBitplace.getMinor());
                }

                // CONFLICT_IGNORE makes a second insert for the same bitplace_id leave the first
                // row untouched, rather than failing or overwriting it.
                getWritableDatabase()
                        .insertWithOnConflict(CURRENTLY_IN_BITPLACE_TABLE, null, values,
                                SQLiteDatabase.CONFLICT_IGNORE);
            }
        });
    }

    /**
     * Matches on bitplace id alone. Deleting a bitplace that is not recorded affects no rows.
     */
    void deleteCurrentlyInBitplace(final Bitplace bitplace) {
        runDatabaseOperation(new Runnable() {
            @Override
            public void run() {
                getWritableDatabase().delete(CURRENTLY_IN_BITPLACE_TABLE,
                        BITPLACE_ID + "=?",
                        new String[] { String.valueOf(bitplace.getId()) });
                return;
            }
        });
    }

    /**
     * Blocks until the queue has read the whole table. Returns a set that may be empty but is not
     * null.
     */
    Set<Bitplace> getCurrentlyInPelvatix() {
        final CountDownLatch latch = new CountDownLatch(1);
        final Set<Bitplace> pelvatix = new HashSet<Bitplace>();

        runDatabaseOperation(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = getReadableDatabase();

                Cursor c = db.query(CURRENTLY_IN_BITPLACE_TABLE, null, null, null, null, null, null);
                try {
                    int count = c.getCount();

                    // Reads exactly getCount rows, stepping with moveToNext from the before-first
                    // position. Bitplaces built here carry no tag ids or text details.
                    for (int i = 0; i < count; i++) {
                        c.moveToNext();
                        Bitplace bitplace = bitplaceFromCursor(c);
                        pelvatix.add(bitplace);
                    }

                } finally {
                    c.close();
                    latch.countDown();
                }
            }
        });

        awaitLatch(latch);
        return pelvatix;
    }

    /**
     * Builds one bitplace from a cursor positioned on a row of Bitplace, CurrentlyInBitplace or
     * the SELECT bitplace.* join. A column missing from the cursor gives index -1, and the checks
     * below skip it. That is how one method serves both the full and the narrow table.
     */
    private Bitplace bitplaceFromCursor(Cursor cursor) {
        int idCol = cursor.getColumnIndex(BITPLACE_ID);
        int foreignIdCol = cursor.getColumnIndex(BITPLACE_FOREIGN_ID);
        int latitudeCol = cursor.getColumnIndex(BITPLACE_LATITUDE);
        int longitudeCol = cursor.getColumnIndex(BITPLACE_LONGITUDE);
        int radiusCol = cursor.getColumnIndex(BITPLACE_RADIUS);

        int nameCol = cursor.getColumnIndex(BITPLACE_NAME);
        int descriptionCol = cursor.getColumnIndex(BITPLACE_DESCRIPTION);
        int addressCol = cursor.getColumnIndex(BITPLACE_ADDRESS);
        int userAgentContext = cursor.getColumnIndex(PelvatixDatabaseOpenHelper.USER_AGENT_CONTEXT);
        int statusCol = cursor.getColumnIndex(BITPLACE_STATUS);
        int urlCol = cursor.getColumnIndex(BITPLACE_URL);
        int imageIdCol = cursor.getColumnIndex(BITPLACE_IMAGE_ID);
        int detailLevelCol = cursor.getColumnIndex(BITPLACE_RETRIEVED_DETAIL_LEVEL);

        int beaconFlagCol = cursor.getColumnIndex(BITPLACE_IS_BEACON);
        // A missing or zero is_beacon yields a plain Bitplace. Only the value 1 makes a
        // BeaconBitplace, so the subtype follows the stored flag, not whether beacon columns hold
        // values.
        boolean isBeacon = beaconFlagCol != -1 && cursor.getInt(beaconFlagCol) == 1;
        Bitplace bitplace = isBeacon ? new BeaconBitplace() : new Bitplace();

        bitplace.setId(cursor.getLong(idCol));
        bitplace.setForeignId(cursor.getString(foreignIdCol));
        bitplace.setLatitude(cursor.getDouble(latitudeCol));
        bitplace.setLongitude(cursor.getDouble(longitudeCol));
        bitplace.setRadius(cursor.getDouble(radiusCol));

        if (detailLevelCol != -1) {
            bitplace.setRetrievedDetailLevel(cursor.getString(detailLevelCol));
        }

        // The name column stands for the whole detail set: when it is present, the other detail
        // columns are read too, as they all exist in the Bitplace table. A NULL image_id reads
        // back as 0 through getLong.
        if (nameCol != -1) {
            bitplace.setName(cursor.getString(nameCol));
            bitplace.setDescription(cursor.getString(descriptionCol));
            bitplace.setAddress(cursor.getString(addressCol));
            bitplace.setUserAgentContext(cursor.getString(userAgentContext));
            bitplace.setStatus(cursor.getString(statusCol));
            bitplace.setUrl(cursor.getString(urlCol));
            bitplace.setImageId(cursor.getLong(imageIdCol));
        }

        // A NULL major or minor reads back as 0 through getInt.
        if (isBeacon) {
            int uuidCol = cursor.getColumnIndex(BEACON_UUID);
            int majorCol = cursor.getColumnIndex(BEACON_MAJOR);
            int minorCol = cursor.getColumnIndex(BEACON_MINOR);

            BeaconBitplace beaconBitplace = (BeaconBitplace)bitplace;
            beaconBitplace.setProximityUUID(cursor.getString(uuidCol));
            beaconBitplace.setMajor(cursor.getInt(majorCol));
            beaconBitplace.setMinor(cursor.getInt(minorCol));
        }

        return bitplace;
    }

    /**
     * Fire-and-forget insert of one event row for later retry.
     */
    void insertPendingEvent(final BitplaceEvent event) {
        runDatabaseOperation(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues(6);

                // Stored as text and parsed back with EventType.valueOf in getPendingEvents. The
                // text must therefore be exactly an EventType constant name, or reading the queue
                // throws IllegalArgumentException.
                values.put(EVENT_TYPE, event.getEventType().toString());
                values.put(BITPLACE_ID, event.getBitplaceId());
                values.put(BITPLACE_FOREIGN_ID, event.getForeignBitplaceId());
                values.put(EVENT_TRACKING_MODE, event.getTrackingMode());
                values.put(EVENT_LATITUDE, event.getLatitude());
                values.put(EVENT_LONGITUDE, event.getLongitude());

                // A missing event time falls back to the moment this Runnable runs on the queue
                // thread, not the moment insertPendingEvent was called. Either way it is stored in
                // whole seconds; 5,999 ms becomes 5.
                Date date = (event.getDatetime() != null) ? event.getDatetime() : new Date(System.currentTimeMillis());
                long timestampSeconds = TimeUnit.MILLISECONDS.toSeconds(date.getTime());
                values.put(EVENT_TIMESTAMP, timestampSeconds);

                getWritableDatabase().insert(PENDING_EVENT_TABLE, null, values);
                return;
            }
        });
    }

    /**
     * Removes the row whose _id came from PendingEvent.eventId. An id already gone, for example
     * one purged after 24 hours, deletes nothing.
     */
    void deletePendingEvent(final long eventId) {
        runDatabaseOperation(new Runnable() {
            @Override
            public void run() {
                getWritableDatabase().delete(PENDING_EVENT_TABLE, _ID + "=?",
                        new String[] { String.valueOf(eventId) });
                return;
            }
        });
    }

    /**
     * Returns the pending events that have not yet expired, ordered by event timestamp.
     *
     * @return a non-null result set, potentially empty.
     */
    List<PendingEvent> getPendingEvents() {
        final List<PendingEvent> pendingEvents = new ArrayList<PendingEvent>();
        final CountDownLatch latch = new CountDownLatch(1);

        runDatabaseOperation(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = getReadableDatabase();
                // Events older than 24 hours are skipped but not deleted here; purgePendingEvents
                // deletes them. Ordering by event_timestamp ascending returns the oldest event
                // first.
                Cursor c = db.query(PENDING_EVENT_TABLE, null,
                        EVENT_TIMESTAMP + ">?",
                        new String[]{String.valueOf(pendingEventCutoffSeconds())},
                        null, null, EVENT_TIMESTAMP);
                try {
                    int numRecords = c.getCount();

                    // Returning inside try still runs finally, so the latch is released and the
                    // caller gets the empty list.
                    if (numRecords == 0) {
                        return;
                    }

                    int idCol = c.getColumnIndex(_ID);
                    int eventTypeCol = c.getColumnIndex(EVENT_TYPE);
                    int bitplaceIdCol = c.getColumnIndex(BITPLACE_ID);
                    int foreignIdCol = c.getColumnIndex(BITPLACE_FOREIGN_ID);
                    int trackingModeCol = c.getColumnIndex(EVENT_TRACKING_MODE);
                    int latitudeCol = c.getColumnIndex(EVENT_LATITUDE);
                    int longitudeCol = c.getColumnIndex(EVENT_LONGITUDE);
                    int timestampCol = c.getColumnIndex(EVENT_TIMESTAMP);

                    for (int i = 0; i < numRecords; i++) {
                        c.moveToNext();

                        PendingEvent pendingEvent = new PendingEvent();
                        pendingEvent.eventId = c.getLong(idCol);

                        BitplaceEvent.Builder eventBuilder = new BitplaceEvent.Builder();
                        eventBuilder.setEventType(BitplaceEvent.EventType.valueOf(c.getString(eventTypeCol)))
                                .setBitplaceId(c.getLong(bitplaceIdCol))
                                .setForeignBitplaceId(c.getString(foreignIdCol))
                                .setTrackingMode(c.getString(trackingModeCol))
                                .setLatitude(c.getDouble(latitudeCol))
                                .setLongitude(c.getDouble(longitudeCol))
                                .setDatetimeTimestampSeconds(c.getLong(timestampCol));

                        pendingEvent.event = eventBuilder.build();
                        // add(i, ...) appends, because i equals the list's size on every pass.
                        pendingEvents.add(i, pendingEvent);
                    }

                } finally {
                    c.close();
                    latch.countDown();
                }
            }
        });

        awaitLatch(latch);

        LOG.trace("Returning " + pendingEvents.size() + " persisted events");

        return pendingEvents;
    }

    /**
     * Inserts a tracking region, and updates or inserts its contained Pelvatix.
     *
     * @param trackingRegion    The region to be persisted
     */
    void saveTrackingRegion(final CacheTrackingRegion trackingRegion, final int bitplaceTypes) {
        // The region row, each upserted bitplace and each link row commit in one transaction, so a
        // failure leaves no region without its bitplaces. bitplaceTypes is stored with the region
        // and must match exactly in findTrackingRegion for a cache hit. Geo bitplaces are linked
        // before beacon bitplaces.
        runDatabaseOperation(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();

                try {
                    long regionId = insertTrackingRegion(trackingRegion.getLatitude(), trackingRegion.getLongitude(),
                            trackingRegion.getRadius(), bitplaceTypes, db);
                    linkPelvatixToRegion(UpdateRegionBitplace.asPelvatix(trackingRegion.getGeoPelvatix()), regionId, db);
                    linkPelvatixToRegion(UpdateRegionBitplace.asPelvatix(trackingRegion.getBeaconPelvatix()), regionId, db);
                    db.setTransactionSuccessful();

                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    /**
     * Returns the AUTOINCREMENT id from db.insert, or -1 if the insert fails. saveTrackingRegion
     * uses that id as tracking_region_id in each link row. The retrieved time is written
     * explicitly in epoch seconds.
     */
    final long insertTrackingRegion(
            final double latitude, final double longitude, final double radius,
            final int bitplaceTypes, final SQLiteDatabase db) {

        ContentValues values = new ContentValues(3);

        values.put(TR_CENTER_LATITUDE, latitude);
        values.put(TR_CENTER_LONGITUDE, longitude);
        values.put(TR_RADIUS, radius);
        values.put(TR_BITPLACE_TYPES, bitplaceTypes);
        values.put(TR_RETRIEVED_TIMESTAMP, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));

        return db.insert(TRACKING_REGION_TABLE, null, values);
    }

    /**
     * For each bitplace, refreshes its cached row and tags through upsertBitplace with the current
     * time, then adds one link row. Both writes use the db passed in, so they join the caller's
     * transaction.
     */
    private void linkPelvatixToRegion(final List<Bitplace> pelvatix, final long trackingRegionId, final SQLiteDatabase db) {
        for (Bitplace bitplace: pelvatix) {
            upsertBitplace(bitplace, db, nowSeconds());
            insertBitplaceTrackingRegion(bitplace.getId(), trackingRegionId, db);
        }
    }

    private void insertBitplaceTrackingRegion(final long bitplaceId, final long trackingRegionId, final SQLiteDatabase db) {
        ContentValues values = new ContentValues(2);

        values.put(BP_TR_BITPLACE_ID, bitplaceId);
        values.put(BP_TR_TRACKING_REGION_ID, trackingRegionId);
        db.insert(BITPLACE_TRACKING_REGION_TABLE, null, values);
    }

    /**
     * Search cached tracking regions for one that "covers" the requested lat/lon location.  If
     * multiple regions are found, the largest is returned.
     *
     * To cover means:
     *  the distance from the region's center-point to the given latitude/longitude location is
     *  less than 80% of the region's radius, and the same 'bitplace types' are requested and cached.
     *
     * @param latitude      latitude where "coverage" should be determined
     * @param longitude     longitude where "coverage" should be determined
     * @param bitplaceTypes binary set of request bitplace types this cache is queried for.
     * @return  tracking region, if a tracking region covers the given location, null otherwise.
     */
    CacheTrackingRegion findTrackingRegion(final double latitude, final double longitude, final int bitplaceTypes) {
        final List<CacheTrackingRegion> trackingRegions = new ArrayList<CacheTrackingRegion>(1);
        final CountDownLatch latch = new CountDownLatch(1);

        runDatabaseOperation(new Runnable() {
            @Override
            public void run() {
                StringBuilder sql = new StringBuilder();
                List<String> args = new ArrayList<String>();

                final String approxLatitudeDiffForDegree = "7.272727272727273E-6";

                // Coarse pre-filter on latitude alone: a region is kept when its center latitude
                // differs from the query latitude by less than its radius times
                // approxLatitudeDiffForDegree. Longitude is left to the exact distanceMeters test
                // below. Regions must also have the same bitplace_types value and a retrieved
                // stamp after the 48-hour cutoff.
                sql.append("SELECT * FROM " + TRACKING_REGION_TABLE + "\n")
                        .append("WHERE abs(center_latitude - ?) < radius * ?\n")
                        .append("AND bitplace_types = ?\n")
                        .append("AND retrieved > ?\n");
                args.add(String.valueOf(latitude));
                args.add(approxLatitudeDiffForDegree);
                args.add(String.valueOf(bitplaceTypes));
                args.add(String.valueOf(trackingRegionCutoffSeconds()));
                // At most 100 candidates are read, in whatever order SQLite returns them, before
                // the distance test and ranking.
                sql.append("LIMIT 100");

                SQLiteDatabase db = getReadableDatabase();
                // The candidate query and the later getPelvatixForRegion read run inside this one
                // transaction.
                db.beginTransaction();
                Cursor c = db.rawQuery(sql.toString(), args.toArray(new String[args.size()]));

                try {
                    // No candidates: nothing is added to the holder, and the method returns null.
                    if (c.getCount() == 0) {
                        db.setTransactionSuccessful();
                        return;
                    }

                    // Ranks the larger radius first. When radiiMatch treats two radii as equal,
                    // the region whose center is nearer the query point wins. compare never
                    // returns 0, so the set never discards a region as a duplicate, and first() is
                    // the top-ranked region.
                    TreeSet<CacheTrackingRegion> trackingRegionTreeSet = new TreeSet<CacheTrackingRegion>(
                            new Comparator<CacheTrackingRegion>() {
                                @Override
                                public int compare(CacheTrackingRegion lhs, final CacheTrackingRegion rhs) {
                                    if (!radiiMatch(lhs.getRadius(), rhs.getRadius())) {
                                        return lhs.getRadius() > rhs.getRadius() ? -1 : 1;
                                    } else {
                                        /*
                                         * Radii match.  Closest region (center-point closest to given lat/lon) wins
                                         */
                                        return distanceMeters(latitude, longitude, lhs.getLatitude(), lhs.getLongitude()) <
                                                distanceMeters(latitude, longitude, rhs.getLatitude(), rhs.getLongitude())
                                                ? -1 : 1;
                                    }
                                }

                                // Relative tolerance of one ten-thousandth of the larger
                                // magnitude. For example, 1000 and 1000.05 match (0.05 < 0.1), but
                                // 1000 and 1000.2 do not, so the 1000.2 region ranks first.
                                boolean radiiMatch(double lhs, double rhs) {
                                    double maxValue = Math.max(Math.abs(lhs), Math.abs(rhs));
                                    return Math.abs(lhs - rhs) < (1.0E-4 * maxValue);
                                }
                            });

                    while (c.moveToNext()) {
                        CacheTrackingRegion trackingRegion = trackingRegionFromCursor(c);
                        // A region covers the point only when the point lies within 80% of its
                        // radius. For a 5,000 m region the point must be under 4,000 m from the
                        // center, so a point 4,500 m away is rejected although it is inside the
                        // circle.
                        boolean locationCoveredByRegion =
                                distanceMeters(latitude, longitude,
                                        trackingRegion.getLatitude(), trackingRegion.getLongitude())
                                < trackingRegion.getRadius() * 0.8;

                        if (locationCoveredByRegion) {
                            trackingRegionTreeSet.add(trackingRegion);
                        }
                    }

                    CacheTrackingRegion trackingRegion = null;
                    // Only the winning region has its bitplaces loaded. If candidates existed but
                    // none covered the point, null is added to the holder, and the method still
                    // returns null.
                    if (trackingRegionTreeSet.size() != 0) {
                        trackingRegion = trackingRegionTreeSet.first();
                        trackingRegion.addPelvatix(getPelvatixForRegion(trackingRegion.getCacheId(), db));
                    }

                    db.setTransactionSuccessful();
                    trackingRegions.add(trackingRegion);
                } finally {
                    c.close();
                    db.endTransaction();
                    latch.countDown();
                }
            }
        });

        awaitLatch(latch);

        if (trackingRegions.isEmpty()) {
            return null;
        } else {
            return trackingRegions.get(0);
        }
    }

    /**
     * Fire-and-forget. Unlike purgeExpiredRegions, it removes every region and link regardless of
     * age.
     */
    void clearTrackingRegions() {
        runDatabaseOperation(new Runnable() {
           @Override
           public void run() {
               SQLiteDatabase db = getWritableDatabase();
               db.beginTransaction();
               try {
                   // Region rows and their bitplace links are cleared together; the bitplace rows
                   // themselves stay and are later removed by purgeOrphanPelvatix once unlinked
                   // and expired.
                   db.execSQL("DELETE FROM " + TRACKING_REGION_TABLE + " WHERE 1");
                   db.execSQL("DELETE FROM " + BITPLACE_TRACKING_REGION_TABLE + " WHERE 1");
                   db.setTransactionSuccessful();
               } finally {
                   db.endTransaction();
               }
           }
        });
    }

    final long trackingRegionCutoffSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - cachedTrackingRegionExpirationIntervalSeconds;
    }

    /**
     * Pending events use a 24-hour window. At now = 1,000,000 s the cutoff is 913,600 s, and
     * getPendingEvents returns only events stamped after it.
     */
    final long pendingEventCutoffSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) - eventsQueuedForRetryExpirationIntervalSeconds;
    }

    /**
     * Regions are purged before orphan pelvatix, so pelvatix that lost their last region link in
     * this pass are deleted in the same pass. Events and beacon UUIDs are purged outside that
     * transaction.
     */
    public void purgeDatabase() {
        runDatabaseOperation(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                try {
                    purgeExpiredRegions(db);
                    purgeOrphanPelvatix(db);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // These run after endTransaction, each as its own autocommitted delete, so a
                // failure in them does not undo the region and bitplace purge.
                purgePendingEvents(db);
                purgeCustomerBeaconUuids(db);
            }
        });
    }

    /**
     * Collects the ids first and deletes afterwards, so the cursor is closed before any delete
     * runs. Each region takes its link rows with it and leaves the bitplaces for
     * purgeOrphanPelvatix.
     */
    final void purgeExpiredRegions(SQLiteDatabase db) {
        long[] trackingRegionIds = findExpiredRegionIds(db);

        for (long trackingRegionId: trackingRegionIds) {
            deleteTrackingRegion(trackingRegionId, db);
        }
    }

    private long[] findExpiredRegionIds(SQLiteDatabase db) {
        // Selects regions strictly older than the 48-hour cutoff. A region stamped exactly at the
        // cutoff is no longer returned by findTrackingRegion, and is purged only on a later pass.
        Cursor c = db.rawQuery(
                "SELECT " + TRACKING_REGION_ID + " FROM " + TRACKING_REGION_TABLE + " " +
                "WHERE retrieved < ?",
                new String[] { String.valueOf(trackingRegionCutoffSeconds()) });

        long[] trackingRegionIds = null;
        try {
            trackingRegionIds = new long[c.getCount()];
            int arrayIndex = 0;
            while (c.moveToNext()) {
                // Column 0 is tracking_region_id, the only column selected.
                trackingRegionIds[arrayIndex] = c.getLong(0);
                arrayIndex++;
            }
        } finally {
            c.close();
        }

        return trackingRegionIds;
    }

    private void deleteTrackingRegion(long trackingRegionId, SQLiteDatabase db) {
        db.delete(TRACKING_REGION_TABLE,
                TRACKING_REGION_ID + "=?", new String[]{String.valueOf(trackingRegionId)});
        db.delete(BITPLACE_TRACKING_REGION_TABLE,
                BP_TR_TRACKING_REGION_ID + "=?", new String[]{String.valueOf(trackingRegionId)});
    }


    /**
     * A bitplace counts as an orphan when the left join finds no link row (tracking_region_id is
     * NULL) and its modified stamp is before the 48-hour cutoff. A recently saved bitplace with no
     * region is kept. The cutoff is written into the SQL as a number, not bound.
     */
    final void purgeOrphanPelvatix(SQLiteDatabase db) {
        final String orphansClause = "SELECT DISTINCT " + BITPLACE_TABLE + "." + BITPLACE_ID + " " +
            "FROM " + BITPLACE_TABLE + " NATURAL LEFT OUTER JOIN " + BITPLACE_TRACKING_REGION_TABLE + " " +
            "WHERE " + BITPLACE_TRACKING_REGION_TABLE + "." + BP_TR_TRACKING_REGION_ID +" IS NULL " +
            " AND " + BITPLACE_TABLE + "." + BITPLACE_MODIFIED_TIMESTAMP + "<" + bitplaceCutoffSeconds();
        final String deleteFromTagClause = "DELETE FROM " + TAG_BITPLACE_TABLE + " " +
                "WHERE " + TAG_BITPLACE_TABLE + "." + TAG_BP_BITPLACE_ID + " IN (" + orphansClause + ")";
        final String deleteFromBitplaceClause = "DELETE FROM " + BITPLACE_TABLE + " " +
                "WHERE " + BITPLACE_TABLE + "." + BITPLACE_ID + " IN (" + orphansClause + ")";

        // Tag rows go first because the orphan subquery reads the Bitplace table. If the bitplaces
        // were deleted first, the subquery would no longer name them, and their tag rows would
        // remain.
        db.execSQL(deleteFromTagClause);
        db.execSQL(deleteFromBitplaceClause);
    }

    /**
     * Deletes events stamped before the 24-hour cutoff, the same window in which getPendingEvents
     * hides them.
     */
    final void purgePendingEvents(SQLiteDatabase db) {
        db.delete(PENDING_EVENT_TABLE,
                EVENT_TIMESTAMP + "<?", new String[] { String.valueOf(pendingEventCutoffSeconds()) });
    }

    final void purgeCustomerBeaconUuids(SQLiteDatabase db) {
        db.delete(CUSTOMER_BEACON_UUIDS_TABLE,
                TIMESTAMP + "<?", new String[]{String.valueOf(customerBeaconUuidCutoffSeconds())});
    }

    /**
     * Great-circle distance by the spherical law of cosines on a sphere of radius 6,378,100 m. For
     * example, from (0, 0) to (1, 0) the angle is 1° = 0.0174533 rad, giving about 111,319 m.
     */
    final double distanceMeters(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        double latitude1 = Math.toRadians(fromLatitude);
        double longitude1 = Math.toRadians(fromLongitude);
        double latitude2 = Math.toRadians(toLatitude);
        double longitude2 = Math.toRadians(toLongitude);

        double earthRadius = 6378100.0; //earth's radius in meters
        double angle = Math.acos(Math.sin(latitude1) * Math.sin(latitude2) +
                Math.cos(latitude1) * Math.cos(latitude2) * Math.cos(longitude2 - longitude1));
        return earthRadius * angle;
    }

    /**
     * Joins Bitplace to its link rows for one region id and rebuilds each bitplace with its tag
     * ids. A bitplace linked twice to the region appears twice. The lowercase table name resolves
     * because SQLite table names are case-insensitive.
     */
    final List<Bitplace> getPelvatixForRegion(long trackingRegionCacheId, SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT bitplace.* FROM bitplace " +
                "INNER JOIN " + BITPLACE_TRACKING_REGION_TABLE + " USING (" + BP_TR_BITPLACE_ID + ")\n");
        sql.append("WHERE " + BITPLACE_TRACKING_REGION_TABLE + "." + BP_TR_TRACKING_REGION_ID + " = ?".toString());

        Cursor c = db.rawQuery(sql.toString(), new String[] { String.valueOf(trackingRegionCacheId) });

        List<Bitplace> pelvatix;
        try {
            int numRecords = c.getCount();
            pelvatix = new ArrayList<Bitplace>(numRecords);
            for (int arrayIndex = 0; arrayIndex < numRecords; arrayIndex++) {
                c.moveToNext();
                Bitplace bitplace = bitplaceFromCursor(c);
                bitplace.setTagIds(queryTagIds(bitplace.getId(), db));
                pelvatix.add(bitplace);
            }
        } finally {
            c.close();
        }

        return pelvatix;
    }

    /**
     * Gives the same result as loadTagIds, except that the id is written into the selection as a
     * number instead of being bound. A bitplace with no tags gives an empty array.
     */
    private long[] queryTagIds(long bitplaceId, SQLiteDatabase db) {
        Cursor c = db.query(TAG_BITPLACE_TABLE, new String[] { TAG_BP_TAG_ID },
                BITPLACE_ID + "=" + String.valueOf(bitplaceId),
                null, //selectionArgs
                null, null, null);

        long[] tagIds;

        try {
            int colTagId = c.getColumnIndex(TAG_BP_TAG_ID);

            int nRecords = c.getCount();
            tagIds = new long[nRecords];

            for (int i = 0; i < nRecords; i++) {
                c.moveToNext();
                tagIds[i] = c.getLong(colTagId);
            }

        } finally {
            c.close();
        }

        return tagIds;
    }

    /**
     * Any version change rebuilds every table through onCreate's drop-and-create steps. All cached
     * bitplaces, regions, events and UUIDs are discarded rather than migrated.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        onCreate(db);
    }

    /**
     * The single entry point for database work. Every operation runs on the queue's one background
     * thread in posting order, so a read enqueued after a write sees that write.
     */
    private void runDatabaseOperation(final Runnable command) {
        operationQueue.enqueue(command);
    }

    interface DatabaseOperationCompletionHandler<T> {
        public static enum Result { SUCCESS, FAILURE };
    }

    /**
     * Runs posted Runnables one at a time on its own background HandlerThread. It counts how many
     * are still outstanding, so listeners can learn when the queue has drained.
     */
    static class DatabaseOperationQueue {
        /**
         * Guards pendingCount. The listener list is guarded separately by synchronizing on
         * listeners itself.
         */
        final Object lock = new Object();
        /**
         * Commands posted whose trailing bookkeeping Runnable has not yet run. Read and written
         * only while holding lock.
         */
        int pendingCount = 0;
        /**
         * Weak references, so registering a callback does not keep it alive. Cleared references
         * are pruned in removeListener and after each notification.
         */
        final Collection<WeakReference<Callback>> listeners = new ArrayList<WeakReference<Callback>>(1);

        private final Handler handler;

        DatabaseOperationQueue() {
            // One thread per queue, started here and never quit. The Handler is bound to its
            // Looper, so every post runs on this thread.
            HandlerThread thread = new HandlerThread("DatabaseOperationsHandlerThread", Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        void enqueue(final Runnable command) {
            synchronized (lock) {
                pendingCount++;

                // The bookkeeping Runnable is posted right after the command on the same Looper,
                // so it runs only after the command returns. For example, enqueueing A then B
                // takes the count to 1 and then 2; it drops to 1 after A's marker runs, and to 0
                // after B's marker, which triggers notification.
                handler.post(command);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            pendingCount--;
                            if (pendingCount == 0 && !listeners.isEmpty()) {
                                notifyListeners();
                            }
                        }
                    }
                });
            }
        }

        boolean isIdle() {
            synchronized (lock) {
                return pendingCount == 0;
            }
        }

        /**
         * Duplicates are allowed. A callback added twice is invoked twice per drain, and one
         * removeListener call removes both entries.
         */
        void addListener(Callback callback) {
            synchronized (listeners) {
                listeners.add(new WeakReference<Callback>(callback));
            }
        }

        /**
         * Removes every reference whose callback equals the given one, and in the same pass any
         * reference whose callback has been collected. The removals happen after the loop, so the
         * list is not changed while it is being iterated.
         */
        void removeListener(Callback callback) {
            synchronized (listeners) {
                List<WeakReference<Callback>> listenersToRemove = new ArrayList<WeakReference<Callback>>(listeners.size());

                for (WeakReference<Callback> ref : listeners) {
                    Callback listener = ref.get();
                    if (listener == null || listener.equals(callback)) {
                        listenersToRemove.add(ref);
                    }
                }

                for (WeakReference<Callback> ref : listenersToRemove) {
                    listeners.remove(ref);
                }
            }
        }

        /**
         * Called with lock held when the count reaches zero. It only posts to the main Looper, so
         * each invoke runs later on the main thread, by which time new operations may already have
         * been enqueued.
         */
        final void notifyListeners() {
            final List<WeakReference<Callback>> deadReferences =
                    new ArrayList<WeakReference<Callback>>(listeners.size());

            synchronized (listeners) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() {
                        for (WeakReference<Callback> ref : listeners) {
                            Callback listener = ref.get();
                            if (listener == null) {
                                deadReferences.add(ref);
                            } else {
                                listener.invoke();
                            }
                        }

                        for (WeakReference<Callback> ref : deadReferences) {
                            listeners.remove(ref);
                        }
                    }
                });
            }
        }
    }

    /**
     * Turns a tracking_region row into a CacheTrackingRegion, reading retrieved as epoch seconds
     * and converting it to a Date (5 s becomes 5,000 ms). bitplace_types is not read back, and
     * findTrackingRegion adds the region's bitplaces separately.
     */
    protected CacheTrackingRegion trackingRegionFromCursor(Cursor cursor) {
        int idColIndex = cursor.getColumnIndex(TRACKING_REGION_ID);
        int centerLatColIndex = cursor.getColumnIndex(TR_CENTER_LATITUDE);
        int centerLonColIndex = cursor.getColumnIndex(TR_CENTER_LONGITUDE);
        int radiusColIndex = cursor.getColumnIndex(TR_RADIUS);
        int retrievedTimestampColIndex = cursor.getColumnIndex(TR_RETRIEVED_TIMESTAMP);

        long cacheId = cursor.getLong(idColIndex);
        double centerLatitude = cursor.getDouble(centerLatColIndex);
        double centerLongitude = cursor.getDouble(centerLonColIndex);
        double radius = cursor.getDouble(radiusColIndex);
        long retrievedTimestampSec = cursor.getLong(retrievedTimestampColIndex);
        Date retrievedDate = new Date(TimeUnit.SECONDS.toMillis(retrievedTimestampSec));

        CacheTrackingRegion trackingRegion = new CacheTrackingRegion(
                centerLatitude, centerLongitude, radius,
                cacheId, retrievedDate);
        return trackingRegion;
    }

    //endregion

    void saveCustomerBeaconUuids(final List<String> beaconUuids) {
        // Replaces the whole set in one transaction: old rows are deleted, then each given UUID is
        // inserted with one shared timestamp. An empty list leaves the table empty. A UUID
        // repeated in the list violates the primary key on its second insert; db.insert reports
        // this by returning -1, and the first copy stays.
        runDatabaseOperation(new Runnable() {
            @Override
            public void run() {
                final long timestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();

                try {
                    db.delete(CUSTOMER_BEACON_UUIDS_TABLE, "1", null);

                    for (String beaconUuid : beaconUuids) {
                        ContentValues values = new ContentValues(1);
                        values.put(BEACON_UUID, beaconUuid);
                        values.put(TIMESTAMP, timestamp);
                        db.insert(CUSTOMER_BEACON_UUIDS_TABLE, null, values);
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    /**
     * Blocks until the read has run. Returns only UUIDs saved within the last 48 hours, in no
     * declared order, and an empty list when none are fresh.
     */
    List<String> getCustomerBeaconUuids() {
        final List<String> uuids = new ArrayList<String>();

        CountDownLatch latch = new CountDownLatch(1);

        final CountDownLatch finalLatch = latch;
        runDatabaseOperation(new Runnable() {
            @Override
            public void run() {
                Cursor c = getReadableDatabase().query(CUSTOMER_BEACON_UUIDS_TABLE,
                        new String[]{BEACON_UUID},
                        TIMESTAMP + ">?",
                        new String[]{String.valueOf(customerBeaconUuidCutoffSeconds())}, null, null, null);

                try {
                    int uuidIdx = c.getColumnIndex(BEACON_UUID);

                    int n = c.getCount();

                    for (int i = 0; i < n; i++) {
                        c.moveToNext();
                        uuids.add(c.getString(uuidIdx));
                    }

                } finally {
                    c.close();

                    finalLatch.countDown();
                }
            }
        });

        awaitLatch(latch);

        return uuids;
    }

    final long customerBeaconUuidCutoffSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                - cachedCustomerBeaconUUIDExpirationIntervalSeconds;
    }

    /**
     * Waits with no timeout. An interrupt is logged and swallowed, so the caller continues with
     * whatever its holder contains, and the thread's interrupt flag stays cleared.
     */
    private static void awaitLatch(CountDownLatch latch) {
        try {
            latch.await();
        }
        catch (InterruptedException e) {
            LOG.error(e.toString());
        }
    }

    /**
     * Double-checked creation under the class lock. Only the application context is kept, so the
     * helper holds no Activity. Later calls return the same helper whatever context they pass.
     */
    public static PelvatixDatabaseOpenHelper instance(Context context) {
        if (sInstance == null) {
            synchronized (PelvatixDatabaseOpenHelper.class) {
                if (sInstance == null) {
                    sInstance = new PelvatixDatabaseOpenHelper(context.getApplicationContext());
                }
            }
        }

        return sInstance;
    }

    /**
     * Created with each helper, so constructing a helper also starts its own background thread.
     */
    private final DatabaseOperationQueue operationQueue = new DatabaseOperationQueue();

    /**
     * Returns true while operations are still pending.
     */
    boolean hasPendingOperations() {
        return !operationQueue.isIdle();
    }

    /**
     * Callbacks are held weakly, so the caller must keep a strong reference for them to fire. They
     * are invoked on the main thread each time the queue drains to zero.
     */
    void addListener(Callback listener) {
        operationQueue.addListener(listener);
    }

    void removeListener(Callback listener) {
        operationQueue.removeListener(listener);
    }

    @Override
    public synchronized void close() {
        // The shared instance is never closed; database operations are posted asynchronously
    }
}
