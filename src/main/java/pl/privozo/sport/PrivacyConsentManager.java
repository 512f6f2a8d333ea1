/*
 * Holds back SDK setup until the user's privacy consents are settled. Callers queue Initializable
 * callbacks through initialize. When the Privacy instance is null or the user was already asked,
 * the whole queue runs at once. Otherwise the consent screen is opened and the queue runs when the
 * hide callback fires. Activity lifecycle callbacks keep track of the foreground activity, since
 * the consent screen can only be started from one. With no Privacy instance, every consent query
 * answers in favour of the SDK.
 */
package pl.privozo.sport;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import pl.lordator.android.privacy.Privacy;
import pl.lordator.android.privacy.PrivacyCallback;
import pl.lordator.android.privacy.PrivacyFormView;
import pl.lordator.android.privacy.internal.ConsentData;
import pl.privozo.sport.activities.PrivacyActivity;

import tv.ekstraklasa.R;

public class PrivacyConsentManager implements Application.ActivityLifecycleCallbacks, PrivacyCallback {

    private static final String TAG = PrivacyConsentManager.class.getSimpleName();

    /**
     * Pending callbacks. The contains check keeps each one queued once, and
     * flushPendingInitializers empties the list front to back.
     */
    private final List<Initializable> callbacks;
    private final Application application;
    private final Privacy privacy;

    /**
     * Set before the lifecycle registration and privacy.initialize, so those two run only on the
     * first call that finds Privacy present.
     */
    private boolean initialized;

    /**
     * The latest activity seen being created, started or resumed. It is cleared when that same
     * activity pauses, stops or is destroyed.
     */
    private Activity currentActivity;

    public PrivacyConsentManager(Application application) {
        this.application = application;
        this.callbacks = new ArrayList<>();
        this.privacy = Privacy.getInstance();
    }

    /**
     * If no activity is current yet, as when called from Application.onCreate, openPrivacyActivity
     * does nothing and the queue waits for the show or hide callback.
     */
    public void initialize(Initializable initializable) {
        if (!callbacks.contains(initializable)) {
            callbacks.add(initializable);
        }

        if (privacy == null) {
            // Privacy is unavailable
            // Initialize SDKs if demanded.
            flushPendingInitializers();
        } else {
            // Privacy is available
            if (!initialized) {
                initialized = true;
                application.registerActivityLifecycleCallbacks(this);
                final int tintColor = ContextCompat.getColor(application, R.color.ab_background_temp);
                privacy.initialize(application,
                        tintColor,
                        "PRIVACY_APP_ID",
                        Typeface.DEFAULT,
                        this);
            }

            // Do not open the privacy form again while it is already shown.
            if (!isPrivacyActivityShown()) {
                // With an earlier answer on record the queue runs now; otherwise it stays queued
                // until hide fires.
                if (privacy.didAskUserForConsents()) {
                    // Consents are present - user was asked
                    // Initialize SDKs if demanded.
                    flushPendingInitializers();
                } else {
                    openPrivacyActivity();
                }
            }
        }
    }

    /**
     * Only affects callbacks that have not been flushed yet, since flushing removes them from the
     * list.
     */
    public void release(Initializable initializable) {
        if (callbacks.contains(initializable)) {
            callbacks.remove(initializable);
        }
    }

    @Override
    public void show(PrivacyFormView privacyFormView) {
        openPrivacyActivity();
    }

    /**
     * The consent map is not used here; each SDK reads its own answer later through hasConsent.
     */
    @Override
    public void hide(PrivacyFormView privacyFormView, Map<String, Boolean> map) {
        flushPendingInitializers();
    }

    /**
     * Each callback is removed before it is invoked, so the loop ends and no callback runs twice
     * even if it calls back into this manager.
     */
    private void flushPendingInitializers() {
        while (callbacks.size() > 0) {
            callbacks.remove(0).initialize();
        }
    }

    public boolean canShowPersonalizedAds() {
        return privacy == null || privacy.canShowPersonalizedAds();
    }

    public boolean isInternalAnalyticsEnabled() {
        return privacy == null || privacy.isInternalAnalyticsEnabled();
    }

    public ConsentData getConsentData() {
        return privacy == null
                ? new ConsentData("", "", "")
                : privacy.getConsentsData();
    }

    private void openPrivacyActivity() {
        if (currentActivity != null) {
            if (!isPrivacyActivityShown()) {
                currentActivity.startActivityForResult(
                        PrivacyActivity.createIntent(currentActivity, true),
                        43);
            }
        }
    }

    /**
     * Matches on the simple class name, so a subclass of PrivacyActivity does not count as shown.
     */
    private boolean isPrivacyActivityShown() {
        return currentActivity != null &&
                currentActivity.getClass().getSimpleName().equals(PrivacyActivity.class.getSimpleName());
    }

    /**
     * A missing key or a null value both count as no consent. Example: for "Gemius", a map of
     * Gemius to true returns true, while an empty map returns false.
     */
    public boolean hasConsent(final String sdkName) {
        if (privacy == null) {
            // Privacy unavailable - every SDK may be initialized
            return true;
        }

        // Grant consent (or not) for specific SDK
        final Map<String, Boolean> sdkConsents = privacy.getSDKConsents(Collections.singletonList(sdkName));
        if (sdkConsents.containsKey(sdkName)) {
            final Boolean sdkConsent = sdkConsents.get(sdkName);
            final String consentMessage = "Has consent " + sdkName + " => " + sdkConsent;

            if (sdkConsent == null) {
                // Null value - consent is not granted
                return false;
            }

            return sdkConsent;
        }

        // Consent doesn't exists - not granted.
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        clearCurrentActivity(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        clearCurrentActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Nothing to do here
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        clearCurrentActivity(activity);
    }

    /**
     * The equality check keeps a newer activity: when A stops after B has resumed, currentActivity
     * stays B.
     */
    private void clearCurrentActivity(Activity activity) {
        if (currentActivity != null && currentActivity.equals(activity)) {
            currentActivity = null;
        }
    }

    public PrivacyFormView getPrivacyFormView() {
        return privacy == null ? null : privacy.getPrivacyFormView(application);
    }

}
