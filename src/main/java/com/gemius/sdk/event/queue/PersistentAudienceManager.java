/*
 * An audience manager whose state is kept in shared preferences. The queue is saved through
 * TrackerUtils under its own key. The manager itself is serialised to a string holding only its
 * last send time, low battery flag, and saved host and identifier. loadState restores those flags,
 * loadEvents restores the queue, and storeData writes both.
 */
package com.gemius.sdk.event.queue;

import android.content.SharedPreferences;

import com.gemius.sdk.util.DeviceUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class PersistentAudienceManager extends AudienceEventManager implements Serializable {
    private static final long serialVersionUID = 1L;
    private static String storageKey = "pref_audience_event_manager_state";

    static PersistentAudienceManager loadState() {
        PersistentAudienceManager manager;
        String serialized = TrackerUtils.getPreferences().getString(storageKey, "");
        // With no saved string this returns null, and getSingleton then creates a new manager.
        if (serialized.length() == 0) {
            manager = null;
        } else {
            manager = (PersistentAudienceManager) TrackerUtils.deserialize(serialized);
        }
        return manager;
    }

    private synchronized void saveState() {
        TrackerUtils.saveHitQueue(TrackerUtils.unsentAudienceKey, new HitQueue(eventQueue));
    }

    /**
     * Fields are read in exactly the order writeObject writes them. The superclass is not
     * serialisable, so its constructor runs during deserialisation and gives the queue and other
     * fields their initial values until loadEvents fills the queue.
     */
    private synchronized void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        lastSendTime = s.readLong();
        lowBatteryMode = s.readBoolean();
        savedHitCollectorHost = (String) s.readObject();
        savedScriptIdentifier = (String) s.readObject();
    }

    private synchronized void writeObject(ObjectOutputStream s) throws IOException {
        s.writeLong(lastSendTime);
        s.writeBoolean(lowBatteryMode);
        s.writeObject(savedHitCollectorHost);
        s.writeObject(savedScriptIdentifier);
    }

    @Override
    public final void loadEvents() {
        HitQueue data = TrackerUtils.loadHitQueue(TrackerUtils.unsentAudienceKey);
        if (data != null && data.queue != null) {
            eventQueue = data.queue;
        }
    }

    @Override
    public final void storeData() {
        saveState();
        SharedPreferences.Editor editor = TrackerUtils.getPreferences().edit();
        editor.putString(storageKey, TrackerUtils.serialize(this));
        DeviceUtils.commitOrApplyPreferences(editor);
    }
}
