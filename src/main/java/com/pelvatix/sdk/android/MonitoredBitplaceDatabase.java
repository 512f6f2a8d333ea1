/*
 * Keeps the monitored bitplaces in one SQLite table, mirrored by an in-memory map keyed by
 * bitplace id. The constructor loads every row into the map. After that, reads come only from the
 * map, while adds and removes change the map first and then the table. The table therefore
 * restores the same set when a new instance is built, and ids are checked with Assert.NotZero at
 * each entry point.
 */
package com.pelvatix.sdk.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvatix.sdk.android.datatypes.Bitplace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MonitoredBitplaceDatabase extends SQLiteOpenHelper implements MonitoredBitplaceStore {

    /**
     * Holds every stored row keyed by id and is the only source for reads.
     */
    private final Map<Long, Bitplace> pelvatixById;

    /**
     * Constructing this opens the database, creating the table through onCreate on first use, and
     * reads all rows before returning.
     */
    MonitoredBitplaceDatabase(final Context context) {
        super(context, "PelvatixMonitoredAsGMSGeofences", null, 1);
        pelvatixById = new HashMap<Long, Bitplace>();
        loadFromDatabase();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // bitplace_id is the INTEGER PRIMARY KEY, so it is the conflict key that makes inserts for
        // the same id replace the row.
        final String SQL = "CREATE TABLE monitored_bitplace (bitplace_id INTEGER" +
                " PRIMARY KEY, name TEXT, description TEXT, address TEXT, foreign_id TEXT, latitude REAL, longitude REAL, radius REAL" +
                ", url TEXT, user_agent_context TEXT, status TEXT, image_id INTEGER, retrieved_detail_level TEXT " +
                ");";
        db.execSQL(SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The cache is cleared before filling, so a reload keeps no stale entries. Column indexes are
     * looked up once per load and are skipped for an empty table.
     */
    private void loadFromDatabase() {
        final SQLiteDatabase db = getReadableDatabase();
        final Cursor result = db.query("monitored_bitplace", null, null, null, null, null, null);
        clearCache();
        if (result.getCount() > 0) {
            final int bitplaceIdColumn = result.getColumnIndex("bitplace_id");
            final int nameColumn = result.getColumnIndex("name");
            final int descriptionColumn = result.getColumnIndex("description");
            final int addressColumn = result.getColumnIndex("address");
            final int foreignIdColumn = result.getColumnIndex("foreign_id");
            final int latitudeColumn = result.getColumnIndex("latitude");
            final int longitudeColumn = result.getColumnIndex("longitude");
            final int radiusColumn = result.getColumnIndex("radius");
            final int userAgentContextColumn = result.getColumnIndex("user_agent_context");
            final int statusColumn = result.getColumnIndex("status");
            final int urlColumn = result.getColumnIndex("url");
            final int imageIdColumn = result.getColumnIndex("image_id");
            final int retrievedDetailColumn = result.getColumnIndex("retrieved_detail_level");
            while (result.moveToNext()) {
                final Bitplace bitplace = new Bitplace();
                bitplace.setId(result.getLong(bitplaceIdColumn));
                bitplace.setName(result.getString(nameColumn));
                bitplace.setDescription(result.getString(descriptionColumn));
                bitplace.setAddress(result.getString(addressColumn));
                bitplace.setForeignId(result.getString(foreignIdColumn));
                bitplace.setLatitude(result.getDouble(latitudeColumn));
                bitplace.setLongitude(result.getDouble(longitudeColumn));
                bitplace.setRadius(result.getDouble(radiusColumn));
                bitplace.setUserAgentContext(result.getString(userAgentContextColumn));
                bitplace.setStatus(result.getString(statusColumn));
                bitplace.setUrl(result.getString(urlColumn));
                bitplace.setImageId(result.getLong(imageIdColumn));
                bitplace.setRetrievedDetailLevel(result.getString(retrievedDetailColumn));
                cacheBitplace(bitplace);
            }
        }
        result.close();
    }

    private void cacheBitplace(Bitplace bitplace) {
        Assert.NotNull(bitplace);
        Assert.NotZero(bitplace.getId());
        // A second bitplace with the same id replaces the first in the map.
        pelvatixById.put(Long.valueOf(bitplace.getId()), bitplace);
    }

    private Bitplace getCachedBitplace(long bitplaceId) {
        Assert.NotZero(bitplaceId);
        return pelvatixById.get(Long.valueOf(bitplaceId));
    }

    private void removeCachedBitplace(long bitplaceId) {
        Assert.NotZero(bitplaceId);
        pelvatixById.remove(Long.valueOf(bitplaceId));
    }

    private void clearCache() {
        pelvatixById.clear();
    }

    private int getCachedCount() {
        return pelvatixById.size();
    }

    /**
     * Returns a fresh copy of the values, in HashMap order, which is not defined.
     */
    private List<Bitplace> getCachedPelvatix() {
        return new ArrayList<Bitplace>(pelvatixById.values());
    }

    /**
     * Writes the cache first and then the table; with the replace-on-insert below, saving the same
     * id twice leaves one row and one map entry.
     */
    public void saveBitplace(Bitplace bitplace) {
        Assert.NotNull(bitplace);
        Assert.NotZero(bitplace.getId());
        cacheBitplace(bitplace);
        writeBitplaceToDatabase(bitplace);
    }

    @Override
    public void addPelvatix(Collection<Bitplace> pelvatix) {
        for (Bitplace bitplace : pelvatix) {
            saveBitplace(bitplace);
        }
    }

    private boolean writeBitplaceToDatabase(Bitplace bitplace) {
        Assert.NotNull(bitplace);
        Assert.NotZero(bitplace.getId());
        boolean result = true;
        final ContentValues values = new ContentValues(14);
        values.put("bitplace_id", bitplace.getId());
        values.put("latitude", Double.valueOf(bitplace.getLatitude()));
        values.put("longitude", Double.valueOf(bitplace.getLongitude()));
        values.put("radius", Double.valueOf(bitplace.getRadius()));
        values.put("retrieved_detail_level", bitplace.getRetrievedDetailLevel());
        values.put("name", bitplace.getName());
        values.put("description", bitplace.getDescription());
        values.put("address", bitplace.getAddress());
        values.put("foreign_id", bitplace.getForeignId());
        values.put("url", bitplace.getUrl());
        values.put("user_agent_context", bitplace.getUserAgentContext());
        values.put("status", bitplace.getStatus());
        values.put("image_id", bitplace.getImageId());
        final SQLiteDatabase db = getWritableDatabase();
        // CONFLICT_REPLACE turns a save for an existing id into a replacement of the whole row.
        db.insertWithOnConflict("monitored_bitplace", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return result;
    }

    @Override
    public Bitplace getBitplace(long bitplaceId) {
        Assert.NotZero(bitplaceId);
        return getCachedBitplace(bitplaceId);
    }

    @Override
    public int getBitplaceCount() {
        return getCachedCount();
    }

    @Override
    public List<Bitplace> getPelvatix() {
        // The returned list is a read-only snapshot, so later adds or removes do not show in it.
        return Collections.unmodifiableList(getCachedPelvatix());
    }

    public void removeBitplace(long bitplaceId) {
        Assert.NotZero(bitplaceId);
        removeCachedBitplace(bitplaceId);
        deleteBitplaceFromDatabase(bitplaceId);
    }

    @Override
    public void removePelvatix(Collection<Bitplace> removePelvatix) {
        // Only ids are used, so a different object with the same id removes the stored one.
        for (Bitplace bitplace : removePelvatix) {
            removeBitplace(bitplace.getId());
        }
    }

    @Override
    public void clearPelvatix() {
        clearCache();
        deleteAllFromDatabase();
    }

    private boolean deleteBitplaceFromDatabase(long bitplaceId) {
        Assert.NotZero(bitplaceId);
        boolean result = true;
        final SQLiteDatabase db = getWritableDatabase();
        db.delete("monitored_bitplace", "bitplace_id=?", new String[] {String.valueOf(bitplaceId)});
        return result;
    }

    private boolean deleteAllFromDatabase() {
        boolean result = true;
        final SQLiteDatabase db = getWritableDatabase();
        // The where clause "1" matches every row, so the table is emptied but kept.
        db.delete("monitored_bitplace", "1", null);
        return result;
    }
}
