/*
 * Sends tracking requests for shown ads and remembers the ones not yet delivered. Each URL's
 * pending count lives in a CounterMap saved as JSON under one key in private preferences. track
 * raises counts and saves before sending, a 200 response lowers a count and saves again, and init
 * reloads the stored counts and resends each URL once per pending count. Until init sets the
 * preferences, saving does nothing.
 */
package pl.lordator.lib.splash.ad.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import pl.lordator.lib.splash.ad.item.AdItem;
import pl.lordator.lib.splash.ad.request.HttpRequestBuilder;
import pl.lordator.lib.splash.ad.util.CounterMap;

/**
 * Manages sending of stats to backend.
 */
public class TrackingManager {
    static final String TAG = TrackingManager.class.getSimpleName();
    CounterMap tracks = new CounterMap();
    private SharedPreferences preferences;

    /**
     * Initialize TrackingManager.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences("ad_lib", Context.MODE_PRIVATE);
        if (preferences != null) {
            // A missing key gives null, which putAll skips; stored counts are added onto any
            // counts already in memory.
            tracks.putAll(preferences.getString("TracksData", null));
        }
        sendPendingTracks();
    }

    /**
     * Adds audits and action count if it is not empty. Sends stats to backend for counting.
     *
     * @param adItem AdItem returned from server.
     */
    public void track(AdItem adItem) {
        //noinspection MagicCharacter
        String audit = adItem.getAudit();
        List<String> newTracks = new ArrayList<String>();
        // Empty values and the literal text null, in any case, are not tracked.
        if (!TextUtils.isEmpty(audit) && !"null".equalsIgnoreCase(audit)) {
            tracks.increment(audit);
            newTracks.add(audit);
        }
        String audit2 = adItem.getAudit2();
        if (!TextUtils.isEmpty(audit2) && !"null".equalsIgnoreCase(audit2)) {
            tracks.increment(audit2);
            newTracks.add(audit2);
        }
        //noinspection MagicCharacter
        if (!TextUtils.isEmpty(adItem.getActionCount())) {
            // The view URL is the action count prefix plus view? and the current milliseconds, so
            // each view gets its own key with count 1.
            String view = String.format("%sview?%s", adItem.getActionCount(),
                    Long.toString(System.currentTimeMillis()));
            tracks.increment(view);
            newTracks.add(view);
        }

        // Saving first keeps the new counts if the process ends before responses arrive.
        saveTracks();

        for (String track : newTracks) {
            sendTrack(track);
        }
    }

    private void sendTrack(String track) {
        HttpRequestBuilder.create(track)
                .useAsyncCalls()
                .asStatusCode()
                .withSuccess(new TrackSuccessCallback(this, track))
                .withFail(new TrackFailCallback(this, track))
                .call();
    }

    /**
     * Sends stats for counting on server.
     */
    private void sendPendingTracks() {
        for (Map.Entry<String, AtomicInteger> entry : tracks.getAll()) {
            int count = entry.getValue().get();

            // A URL with count 2 is requested twice, and each 200 response removes one.
            for (int i = 0; i < count; i++) {
                sendTrack(entry.getKey());
            }
        }
    }

    /**
     * Save history stats to preferences.
     */
    final void saveTracks() {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("TracksData", tracks.toJsonString());
            editor.apply();
        }
    }
}
