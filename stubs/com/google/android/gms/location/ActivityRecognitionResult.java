/* Stand-in for Google Play services' ActivityRecognitionResult (not served by any registry): the
 * activities that the stand-in activity recognition (LocationHost) puts into the caller's intent. */
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class ActivityRecognitionResult {
    private static final String EXTRA_TYPES = "com.google.android.gms.location.stand-in.ACTIVITY_TYPES";
    private static final String EXTRA_CONFIDENCES = "com.google.android.gms.location.stand-in.ACTIVITY_CONFIDENCES";

    private final List<DetectedActivity> activities;

    public ActivityRecognitionResult(List<DetectedActivity> activities) {
        this.activities = activities;
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_TYPES);
    }

    public static ActivityRecognitionResult extractResult(Intent intent) {
        if (!hasResult(intent)) {
            return null;
        }
        int[] types = intent.getIntArrayExtra(EXTRA_TYPES);
        int[] confidences = intent.getIntArrayExtra(EXTRA_CONFIDENCES);
        List<DetectedActivity> activities = new ArrayList<>(types.length);
        for (int i = 0; i < types.length; i++) {
            activities.add(new DetectedActivity(types[i], confidences[i]));
        }
        return new ActivityRecognitionResult(activities);
    }

    Intent toIntent() {
        int[] types = new int[activities.size()];
        int[] confidences = new int[activities.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = activities.get(i).getType();
            confidences[i] = activities.get(i).getConfidence();
        }
        return new Intent().putExtra(EXTRA_TYPES, types).putExtra(EXTRA_CONFIDENCES, confidences);
    }

    public List<DetectedActivity> getProbableActivities() {
        return activities;
    }

    @Override
    public String toString() {
        return "ActivityRecognitionResult" + activities;
    }
}
