/*
 * Caches one UUID in memory, backed by the private collector_pref preferences. readUuid loads the
 * stored value once, and saveUuid keeps and writes a value only while none is cached. After
 * release, saveUuid does nothing and readUuid returns null.
 */
package pl.lordator.player.events.collector;

import android.content.Context;
import android.content.SharedPreferences;

public final class UuidStore {

    private Context context;
    private String uuid;

    public UuidStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public final void saveUuid(String uuid) {
        // A UUID already loaded by readUuid blocks any later save, so a new value from the server
        // is not written.
        if (this.uuid == null && context != null) {
            this.uuid = uuid;
            SharedPreferences preferences = context.getSharedPreferences("collector_pref", Context
                    .MODE_PRIVATE);
            preferences.edit().putString("uuid", uuid).apply();
        }
    }

    public final String readUuid() {
        if (uuid == null && context != null) {
            SharedPreferences preferences = context.getSharedPreferences("collector_pref", Context
                    .MODE_PRIVATE);
            uuid = preferences.getString("uuid", null);
        }
        return uuid;
    }

    public final void release() {
        context = null;
        uuid = null;
    }
}
