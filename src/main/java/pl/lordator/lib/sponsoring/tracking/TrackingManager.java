package pl.lordator.lib.sponsoring.tracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton class responsible for sending tracks
 */
public final class TrackingManager {

    /**
     * Tracks that arrive before any tracking URLs are known are only counted in waitingCount. They
     * are replayed once setTrackingInfo supplies URLs.
     */
    private static TrackingManager instance;
    /**
     * The list is static, so it is shared across instances. queue.add receives this live list and
     * iterates it straight away.
     */
    private static List<String> trackingInfo = new ArrayList<>();
    private TrackQueue queue;
    private Object lastTrack;
    private int waitingCount;

    private TrackingManager(Context context) {
        this.queue = TrackQueue.getInstance(context);
    }

    public static TrackingManager getInstance(Context context) {
        if (instance == null) {
            instance = new TrackingManager(context);
        }
        return instance;
    }

    /**
     * Sends given track to all servers included in current ad item tracking information
     *
     * @param track object to be sent for tracking to all servers specified in the ad item
     */
    public final void sendTrack(Object track) {
        // A track equal to the previous one is dropped, so repeats in a row are sent only once.
        if (lastTrack == null || !lastTrack.equals(track)) {
            this.lastTrack = track;
            if (!trackingInfo.isEmpty()) {
                queue.add(trackingInfo);
            } else {
                waitingCount++;
            }
        }
    }

    /**
     * Sets tracking servers addresses and sends all waiting tracks
     * (if any available) to all the servers
     *
     * @param tracking info containing all servers addresses to which tracks should be sent
     *                 when some action occurs
     */
    public final void setTrackingInfo(List<String> tracking) {
        trackingInfo.clear();
        if (!tracking.isEmpty()) {
            trackingInfo.addAll(tracking);
        }
        // Every waiting track is used up even if the new list is empty, so those tracks are lost
        // in that case.
        while (waitingCount > 0) {
            if (!trackingInfo.isEmpty()) {
                queue.add(trackingInfo);
            }
            waitingCount--;
        }
    }

    /**
     * Clears waiting tracks count which should be sent to all servers when tracking info
     * becomes available
     */
    public final void resetWaitingTracks() {
        waitingCount = 0;
    }
}
