/*
 * Sends Google Analytics events through the application's shared tracker, but only when the
 * GoogleAnalytics consent is granted. Every overload ends in the four-argument one. That method
 * joins the labels with "|" and turns " vs. " into " - ". It sets the label only when the result
 * is non-empty, and the value only when it is non-null.
 */
package pl.privozo.sport.analytics;

import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;

import pl.privozo.sport.PrivacyConsentManager;
import pl.privozo.sport.SportApplication;

public class GoogleAnalyticsLogger {

    private static final String TAG = GoogleAnalyticsLogger.class.getSimpleName();

    private PrivacyConsentManager privacyManager;

    public GoogleAnalyticsLogger(PrivacyConsentManager privacyManager) {
        this.privacyManager = privacyManager;
    }

    public void logGoogleAnalyticsEvent(final String category,
                                        final String action,
                                        final String label) {
        // Goes on through the varargs overload as a one-element array.
        logGoogleAnalyticsEvent(category, action, new String[]{label});
    }

    public void logGoogleAnalyticsEvent(final String category,
                                        final String action,
                                        final String... labels) {
        logGoogleAnalyticsEvent(category, action, labels, null);
    }

    public void logGoogleAnalyticsEvent(final String category,
                                        final String action) {
        // No labels join to an empty string, so the hit gets no label.
        logGoogleAnalyticsEvent(category, action, new String[0]);
    }

    public void logGoogleAnalyticsEvent(final String category,
                                        final String action,
                                        final String[] labels,
                                        final Long value) {
        final StringBuilder sb = new StringBuilder();
        // Example: labels "A vs. B" and "x" join to "A vs. B|x" and become "A - B|x". A null array
        // throws at labels.length, and a null element is appended as "null".
        for (int i = 0; i < labels.length; i++) {
            sb.append(labels[i]);
            if (i != labels.length - 1) {
                sb.append("|");
            }
        }
        final String joinedLabels = sb.toString();

        final HitBuilders.EventBuilder hitBuilder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);

        String replacedJoinedLabels = joinedLabels.replace(" vs. ", " - ");
        if (!TextUtils.isEmpty(replacedJoinedLabels)) {
            hitBuilder.setLabel(replacedJoinedLabels);
        }

        String content;
        if (value != null) {
            hitBuilder.setValue(value);
            content = String.format("%s/%s/%s/%d", category, action, replacedJoinedLabels, value);
        } else {
            content = String.format("%s/%s/%s", category, action, replacedJoinedLabels);
        }

        // The hit is built either way; only sending depends on consent, and SportApplication.get
        // must have been set by then.
        if (privacyManager.hasConsent("GoogleAnalytics")) {
            SportApplication.get().getGaTracker().send(hitBuilder.build());
        }
    }

}
