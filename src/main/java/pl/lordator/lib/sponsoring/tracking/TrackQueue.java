/*
 * Queues hits to tracking addresses and keeps their pending counts in shared preferences, so hits
 * not yet acknowledged survive a restart. When the single instance is created, it loads the saved
 * counts and sends each address as many times as its count. add raises counts, saves them and
 * sends the new hits. Each response with status 200 lowers the count by one and saves again.
 * Failed sends leave the count unchanged, so they are sent again only when the instance is next
 * created.
 */
package pl.lordator.lib.sponsoring.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import pl.lordator.lib.sponsoring.layout.TrackCounter;
import pl.lordator.lib.sponsoring.network.HttpRequestBuilder;

public class TrackQueue {

    private static final String TAG = TrackQueue.class.getSimpleName();
    private static TrackQueue instance;
    private SharedPreferences prefs;
    private TrackCounter counter = new TrackCounter();

    private TrackQueue(Context context) {
        prefs = context.getSharedPreferences("ad_lib", Context.MODE_PRIVATE);
        loadFromCache();
        sendAll();
    }

    public static TrackQueue getInstance(Context context) {
        if (instance == null) {
            instance = new TrackQueue(context);
        }
        return instance;
    }

    /**
     * Each entry counts once, so an address listed twice is counted and sent twice; the literal
     * text "null" in any letter case is skipped.
     */
    public void add(List<String> pendingTracks) {
        new StringBuilder("sponsoring add() called with pendingTracks ").append(pendingTracks.toString());
        for (String t : pendingTracks) {
            if (!"null".equalsIgnoreCase(t)) {
                counter.increment(t);
            }
        }
        // Counts are saved before any request starts, so a hit is on disk before its response can
        // decrement it.
        saveTracks();
        // Sends only the tracks just added. Earlier pending counts are sent when the queue is
        // created.
        for (String t : pendingTracks) {
            if (!"null".equalsIgnoreCase(t) && !TextUtils.isEmpty(t)) {
                send(t);
            }
        }
    }

    private void loadFromCache() {
        if (prefs != null) {
            String json = prefs.getString("TracksData", null);
            if (!TextUtils.isEmpty(json)) {
                counter.putAll(json);
                new StringBuilder("loadFromCache() returned ").append(counter.toJsonString());
            }
        }
    }

    private void saveTracks() {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("TracksData", counter.toJsonString());
            editor.apply();
        }
    }

    final void onSendSuccess(String s, Integer o) {
        new StringBuilder("sponsoring send onSuccess() for  [").append(s).append("] called with obj = [")
                .append(o).append("]");
        // Only status 200 counts as delivered; any other code keeps the hit pending.
        if (o == 200) {
            counter.decrement(s);
            saveTracks();
        }
    }

    private void send(String s) {
        HttpRequestBuilder.create(s)
                .useAsyncCalls()
                .asStatusCode()
                .withSuccess(o -> onSendSuccess(s, o))
                .withFail(e -> new StringBuilder("send onFail() for  [").append(s).append("]e = [")
                        .append(e).append("]"))
                .call();
    }

    private void sendAll() {
        for (Map.Entry<String, AtomicInteger> entry : counter.getAll()) {
            int size = entry.getValue().get();
            new StringBuilder("sendAll with size: ").append(size).append(" for key: ").append(entry.getKey());
            if (!TextUtils.isEmpty(entry.getKey())) {
                // An address saved with count 3 is requested three times here, and three 200
                // responses bring it down and remove it from the counter.
                for (int i = 0; i < size; i++) {
                    send(entry.getKey());
                }
            }
        }
    }
}
