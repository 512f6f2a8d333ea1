/*
 * Turns activity-recognition results into a two-valued MotionState and reports changes to a
 * listener on the looper given at construction. start() and stop() run off the main thread, and
 * each opens a short-lived blocking client to register or remove activity updates for the
 * PendingIntent, whose intents then reach handleIntent. Results count only while IN_PROGRESS and
 * more than RESULT_TIMEOUT_MILLIS after start. They are classified with thresholds that depend on
 * the current state, and only a changed state is posted to the listener. Every start and stop
 * silently resets the state to MOVING.
 */
package com.pelvatix.sdk.android;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.pelvatix.sdk.android.diagnostics.LoggableEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * GmsMotionStateDetector is responsible for detecting if the user is moving or not using GMS
 * diverse sensors and algorithms.
 */
class GmsMotionStateDetector implements MotionStateDetector, IntentHandler {

    enum DetectorState {STOPPED, IN_PROGRESS}

    /**
     * start() registers updates only when STOPPED and stop() removes them only when IN_PROGRESS,
     * so repeated calls do nothing.
     */
    private DetectorState state = DetectorState.STOPPED;
    /**
     * MOVING is the assumed state after each start and stop; notifications compare against this
     * value.
     */
    MotionState motionState = MotionState.MOVING;

    final MotionStateDetectorListener listener;
    private final Handler handler;
    private final Context context;
    private final PendingIntent pendingIntent;
    /**
     * Set when updates are requested, and set again only when the clock has gone backwards;
     * handleIntent measures elapsed time from it.
     */
    private long lastResultTime;
    private final int intervalSeconds;

    private final DiagnosticsManager diagnostics;

    static final org.slf4j.Logger logger = DiagnosticsManager.getTextLogger(GmsMotionStateDetector.class);
    static final long RESULT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60);

    void resetToMoving() {
        motionState = MotionState.MOVING;
    }

    private GoogleApiClient createClient() {
        return new GoogleApiClient.Builder(context).addApi(ActivityRecognition.API).build();
    }

    int getIntervalSeconds() {
        return intervalSeconds;
    }

    /**
     * Initializes a new GmsMotionStateDetector with the given parameters.
     * @param listenerToNotify a MotionStateListener to be notified with motion state change and
     *                         error events.
     * @param looper the thread in which the listener is notified.
     * @param context the android context.
     * @param pendingIntentForUpdates the PendingIntent that will be used for receiving detected
     *                                activity updates.
     * @param activityDetectionIntervalSeconds the interval (in seconds) in which detections should
     *                                         be produced.
     */
    GmsMotionStateDetector(MotionStateDetectorListener listenerToNotify,
                           Looper looper,
                           Context context,
                           PendingIntent pendingIntentForUpdates,
                           int activityDetectionIntervalSeconds,
                           DiagnosticsManager diagnostics) {
        // Context, listener and looper are checked here, but the interval is only checked in
        // start(), which throws IllegalStateException for zero or negative values.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        if (listenerToNotify == null || looper == null) {
            throw new IllegalArgumentException("Required non-null listener and looper.");
        }

        // Keeping the application context avoids holding on to a shorter-lived context such as an
        // activity.
        this.context = context.getApplicationContext();
        this.pendingIntent = pendingIntentForUpdates;
        this.intervalSeconds = activityDetectionIntervalSeconds;
        this.diagnostics = diagnostics;
        this.listener = listenerToNotify;
        // Listener callbacks are posted to this handler, so they run on the given looper rather
        // than on the thread calling start or handleIntent.
        this.handler = new Handler(looper);
    }

    @Override
    public void start() {
        logger.trace("startSession");
        Assert.NotRunningInMainThread();
        // While IN_PROGRESS, a repeated start() does nothing, not even logging the diagnostics
        // event.
        if (state == DetectorState.STOPPED) {
            String description = String.format("Motion detection interval: %d seconds", intervalSeconds);
            LoggableEvent event = new LoggableEvent.Builder()
                    .setName("SetMotionDetectionParameters")
                    .setDescription(description)
                    .build();
            diagnostics.logEvent(event);
            resetToMoving();
            GoogleApiClient client = createClient();
            ConnectionResult result = client.blockingConnect();
            if (!result.isSuccess()) {
                // On connection failure the state stays STOPPED and onError runs on the looper, so
                // a later start() retries the connection.
                notifyError();
            } else {
                int intervalSeconds = getIntervalSeconds();
                if (intervalSeconds <= 0) {
                    throw new IllegalStateException("Detection interval must be greater than zero." +
                            "value=" + getIntervalSeconds());
                }
                // Example: an interval of 30 seconds becomes a detection interval of 30000 ms.
                long detectionIntervalMillis = TimeUnit.SECONDS.toMillis(intervalSeconds);
                ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(client, detectionIntervalMillis, pendingIntent);
                state = DetectorState.IN_PROGRESS;
                // This timestamp opens the ignore window, so results arriving in the next 60
                // seconds are discarded.
                lastResultTime = System.currentTimeMillis();
                // The registration is tied to the PendingIntent, so the client is disconnected
                // right after the request.
                client.disconnect();
                logger.trace("Requested activity updates");
            }
        }
    }

    private void notifyError() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError();
            }
        });
    }

    private void notifyMotionStateChange() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onMotionStateChange(motionState);
            }
        });
    }

    @Override
    public boolean handleIntent(Intent intent) {
        boolean processed = false;

        // An intent without a recognition result is left for other handlers, which returning false
        // signals.
        if (!ActivityRecognitionResult.hasResult(intent)) {
            logger.trace("can't handle this intent " + intent);
        } else {
            processed = true;
            logger.trace("handleIntent " + intent + " currentMotionState=" + motionState);
            // Only consider the value while detection is in progress.
            if (state == DetectorState.IN_PROGRESS) {
                boolean allowed = true;
                long currentTime = System.currentTimeMillis();
                // Example: with lastResultTime at time t, a result at t+45 s (45000 ms, not above
                // 60000) is ignored, while one at t+90 s is classified.
                long elapsedFromLast = currentTime - lastResultTime;
                // A negative elapsed time restarts the measurement.
                if (elapsedFromLast < 0) {
                    lastResultTime = System.currentTimeMillis();
                } else if (elapsedFromLast <= RESULT_TIMEOUT_MILLIS) {
                    allowed = false;
                }
                if (allowed) {
                    ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
                    logger.trace("activityRecognitionResult=" + result);
                    MotionState nextMotionState = classifyMotionState(result, this.motionState);
                    // Only a change relative to motionState is posted; the resets in start and
                    // stop are not reported to the listener.
                    if (nextMotionState != motionState) {
                        this.motionState = nextMotionState;
                        notifyMotionStateChange();
                    }
                }
            }
        }
        return processed;
    }

    /**
     * Classifies the activity into a MotionState value.
     */
    private static MotionState classifyMotionState(ActivityRecognitionResult result,
                                                  MotionState motionState) {
        // Example while MOVING: STILL at 75 is below 80 and no other type reaches 30, so the state
        // stays MOVING. Once NOT_MOVING, STILL at 75 clears the 70 threshold and keeps NOT_MOVING.
        List<DetectedActivity> activities = result.getProbableActivities();
        logger.trace("Probable activities=" + activities);
        boolean foundTilting = false;
        boolean foundStill = false;
        boolean foundDynamic = false;
        // The thresholds depend on the previous motion state, so that the classification
        // has hysteresis, like a Schmitt trigger.
        final int CONFIDENCE_TO_REPORT_STILL = motionState == MotionState.MOVING ? 80 : 70;
        // While NOT_MOVING, a weak movement guess such as WALKING at 32 is below 35 and does not
        // end NOT_MOVING, as long as STILL still reaches 70.
        final int CONFIDENCE_TO_IGNORE = motionState == MotionState.MOVING ? 30 : 35;

        // Any other activity with enough confidence means that the user is moving.
        for (DetectedActivity activity : activities) {
            int activityType = activity.getType();
            int confidence = activity.getConfidence();
            if (activityType == DetectedActivity.STILL) {
                if (confidence >= CONFIDENCE_TO_REPORT_STILL) {
                    foundStill = true;
                }
            } else if (activityType == DetectedActivity.TILTING) {
                // TILTING uses the same threshold as STILL, but it only keeps the previous state
                // and never sets one.
                if (confidence >= CONFIDENCE_TO_REPORT_STILL) {
                    foundTilting = true;
                }
            } else if (activity.getConfidence() >= CONFIDENCE_TO_IGNORE) {
                // Every other type, including unknown, counts as movement at this lower threshold.
                foundDynamic = true;
            }
        }
        // Movement wins over stillness: STILL at 90 together with IN_VEHICLE at 40 gives MOVING.
        if (!foundDynamic) {
            if (foundStill) {
                return MotionState.NOT_MOVING;
            } else if (foundTilting) {
                // Tilting keeps the previous state.
                return motionState;
            } else {
                // With no confident STILL, no confident TILTING and no movement, the result falls
                // back to MOVING, even when the previous state was NOT_MOVING.
                return MotionState.MOVING;
            }
        } else {
            return MotionState.MOVING;
        }
    }

    @Override
    public void stop() {
        Assert.NotRunningInMainThread();
        // The state is cleared before connecting, so handleIntent ignores later results whether or
        // not the removal below can connect.
        if (state == DetectorState.IN_PROGRESS) {
            state = DetectorState.STOPPED;
            resetToMoving();
            GoogleApiClient client = createClient();
            ConnectionResult connectionResult = client.blockingConnect();
            if (connectionResult.isSuccess()) {
                ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(client, pendingIntent);
                client.disconnect();
            }
        }
    }

    @Override
    public String toString() {
        return String.format("GMSMotionStateDetector@%d", hashCode());
    }
}
