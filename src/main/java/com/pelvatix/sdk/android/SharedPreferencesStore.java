/*
 * Keeps SDK settings in one private SharedPreferences file under string keys: credentials,
 * registration ids, session and token strings, the API base URL, monitoring preferences, push
 * notification settings and counters. One process-wide instance is obtained through getInstance
 * and holds only a weak reference to the application context. Every access resolves the
 * preferences again through getSharedPreferences. When the context is gone, reads return their
 * defaults and most writes are skipped. Writes use apply, so new values are visible in memory at
 * once and reach disk later.
 */
package com.pelvatix.sdk.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvatix.sdk.android.diagnostics.DiagnosticsManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.slf4j.Logger;

import java.lang.ref.WeakReference;

class SharedPreferencesStore implements SessionStore,
        DeviceIdentity,
        AppInfoProvider,
        KeyValueStore,
        SharedDeviceIdentifierProvider,
        MonitoringPreferences.MonitoringPreferencesProvider
{

    private static final String NAMESPACE = "BP";
    /**
     * Most keys carry the "BP_" prefix, but several below do not. Renaming any key makes existing
     * installs read the default instead of their stored value.
     */
    private static final String SHARED_PREFERENCES_CONTAINER_NAME = NAMESPACE + "_" + "SHARED_PREFERENCES";

    private static final String PROVIDED_UA_RELEASE_ID_KEY = NAMESPACE + "_" + "LAST_PROVIDED_UA_RELEASE_ID";

    private static final String CUSTOMER_ID_KEY              = NAMESPACE + "_" + "LAST_PROVIDED_CUSTOMER_ID";
    private static final String CUSTOMER_SECRET_KEY          = NAMESPACE + "_" + "LAST_PROVIDED_CUSTOMER_SECRET";

    private static final String UA_INSTANCE_ID_KEY = NAMESPACE + "_" + "UA_INSTANCE_ID";

    private static final String SESSION_TOKEN_KEY = NAMESPACE + "_" + "SESSION_ACCESS_TOKEN";
    private static final String SHARED_SECRET_KEY            = NAMESPACE + "_" + "PELVATIX_APPLICATION_TOKEN";


    /**
     * This key has no namespace prefix; it pairs with LAST_REGISTERED_UA_RELEASE_ID in
     * putRegistrationIds and isTrackingEnabled.
     */
    private static final String LAST_REGISTERED_CUSTOMER_ID   = "LAST_REGISTERED_CUSTOMER_ID";
    private static final String LAST_REGISTERED_UA_RELEASE_ID = NAMESPACE + "_" + "LAST_REGISTERED_UA_RELEASE_ID";

    private static final String LAST_GCM_TOKEN_SENT_TO_BACKEND = "LAST_GCM_TOKEN_SENT_TO_BACKEND";

    private static final String BASE_API_URL                   = "BASE_API_URL";
    private static final String DEFAULT_BASE_API_URL           = "https://api.location-service.example/";

    private static final String LAST_OBTAINED_GCM_TOKEN        = "LAST_OBTAINED_GCM_TOKEN";

    /**
     * The monitoring preference keys are written together by savePreferences and read together by
     * create. Their defaults come from MonitoringPreferences.Builder.
     */
    private static final String MONITORING_PREFERENCES_NAMESPACE = "MONITORING_PREFERENCES_";
    private static final String MONITORING_PREFERENCES_MONITORING_MODE                              = MONITORING_PREFERENCES_NAMESPACE + "MONITORING_MODE";
    private static final String MONITORING_PREFERENCES_MONITORING_METHOD                            = MONITORING_PREFERENCES_NAMESPACE + "MONITORING_METHOD";
    private static final String MONITORING_PREFERENCES_MOCK_LOCATIONS_POLICY                        = MONITORING_PREFERENCES_NAMESPACE + "MOCK_LOCATIONS_POLICY";
    private static final String MONITORING_PREFERENCES_ACTIVITY_DETECTION_UPDATE_INTERVAL_SECONDS   = MONITORING_PREFERENCES_NAMESPACE + "ACTIVITY_DETECTION_UPDATE_INTERVAL_SECONDS";
    private static final String MONITORING_PREFERENCES_PERIOD_BETWEEN_BEACON_SCANS_MILLIS           = MONITORING_PREFERENCES_NAMESPACE + "PERIOD_BETWEEN_BEACON_SCANS_MILLIS";
    private static final String MONITORING_PREFERENCES_BEACON_SCAN_LENGTH                           = MONITORING_PREFERENCES_NAMESPACE + "BEACON_SCAN_LENGTH";
    private static final String MONITORING_PREFERENCES_SEND_CELL_INFO_ON_BITPLACE_EVENTS            = MONITORING_PREFERENCES_NAMESPACE + "SEND_CELL_INFO_ON_BITPLACE_EVENTS";
    private static final String MONITORING_PREFERENCES_ENFORCE_EXPECTED_BEACON_LOCATION             = MONITORING_PREFERENCES_NAMESPACE + "ENFORCE_EXPECTED_BEACON_LOCATION";

    private static final String UI_NOTIFICATION_NAMESPACE = "UI_NOTIFICATION_";

    private static final String UI_NOTIFICATION_PUSH_MESSAGE_ENABLED_KEY             = UI_NOTIFICATION_NAMESPACE + "PUSH_MESSAGE_ENABLED_KEY";
    private static final String UI_NOTIFICATION_PUSH_MESSAGE_ICON_KEY                = UI_NOTIFICATION_NAMESPACE + "PUSH_MESSAGE_ICON_KEY";
    private static final String UI_NOTIFICATION_PUSH_MESSAGE_ON_CLICK_ACTION_KEY     = UI_NOTIFICATION_NAMESPACE + "PUSH_MESSAGE_ON_CLICK_ACTION_KEY";
    private static final String UI_NOTIFICATION_PUSH_MESSAGE_TITLE_KEY               = UI_NOTIFICATION_NAMESPACE + "PUSH_MESSAGE_TITLE_KEY";
    private static final String UI_NOTIFICATION_PUSH_MESSAGE_TEXT_KEY                = UI_NOTIFICATION_NAMESPACE + "PUSH_MESSAGE_TEXT_KEY";

    private static final String RECEIVED_PUSH_MESSAGES_COUNTER_KEY                   = NAMESPACE + "_" + "RECEIVED_PUSH_MESSAGES_COUNTER";

    /**
     * This is read and written as a boolean only, with false as the default when absent.
     */
    private static final String IS_LOCATION_TRACKING_ACTIVE                          = NAMESPACE + "_" + "IS_LOCATION_TRACKING_ACTIVE";

    /**
     * This is the obsolete key that migrateGcmToken moves into the two current token keys.
     */
    private static final String GCM_REGISTRATION_ID = "GCM_REGISTRATION_ID";

    private static final Logger                              logger = DiagnosticsManager.getTextLogger(SharedPreferencesStore.class);

    /**
     * The weak reference lets this static field hold the application context without keeping it
     * from being collected. getContext handles a cleared reference.
     */
    private static WeakReference<Context>                    contextReference;
    private static SharedPreferencesStore                    instance;


    /**
     * The first caller's context fixes the stored application context; contexts passed on later
     * calls are ignored.
     */
    static synchronized SharedPreferencesStore getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesStore(context);
        }
        return instance;
    }

    private SharedPreferencesStore(Context context) {
        contextReference = new WeakReference<Context>(context.getApplicationContext());
        // The migration runs once per process, when the singleton is first built.
        migrateGcmToken();
    }

    /**
     * These three values are compared with the last registered ids in isTrackingEnabled.
     */
    public void saveCustomerCredentials(CustomerCredentials credentials, String uaReleaseId) {
        writeString(CUSTOMER_ID_KEY, credentials.getCustomerId());
        writeString(CUSTOMER_SECRET_KEY, credentials.getCustomerSecret());
        writeString(PROVIDED_UA_RELEASE_ID_KEY, uaReleaseId);
    }

    @Override
    public void putUaInstanceId(String uaInstanceId) {
        writeString(UA_INSTANCE_ID_KEY, uaInstanceId);
    }

    public String getLastRegisteredUaReleaseId() {
        return getString(LAST_REGISTERED_UA_RELEASE_ID);
    }

    public String getLastRegisteredCustomerId() {
        return getString(LAST_REGISTERED_CUSTOMER_ID);
    }

    @Override
    public void putRegistrationIds(String releaseId, String customerId) {
        writeString(LAST_REGISTERED_UA_RELEASE_ID, releaseId);
        writeString(LAST_REGISTERED_CUSTOMER_ID, customerId);
    }

    /**
     * This returns the stored customer id, the same value that isTrackingEnabled compares with the
     * last registered customer id.
     */
    @Override
    public String getAdvertisingId() {
        return getString(CUSTOMER_ID_KEY);
    }

    @Override
    public String getApiKey() {
        return getString(CUSTOMER_SECRET_KEY);
    }

    @Override
    public String getAppId() {
        return getString(PROVIDED_UA_RELEASE_ID_KEY);
    }

    @Override
    public boolean isTrackingEnabled() {
        // This is true when registration is missing or stale. For example, registered ("r1", "c1")
        // against provided ("r1", "c1") gives false; if the provided customer id changes to "c2",
        // or either registered id is empty, it gives true. getString never returns null, so the
        // equals calls are not reached with a null receiver.
        return getLastRegisteredUaReleaseId().equals("") ||
                getLastRegisteredCustomerId().equals("") ||
                !getLastRegisteredUaReleaseId().equals(getAppId()) ||
                !getLastRegisteredCustomerId().equals(getAdvertisingId());
    }

    @Override
    public String getUuid() {
        return getString(SESSION_TOKEN_KEY);
    }

    @Override
    public void putUuid(String uuid) {
        writeString(SESSION_TOKEN_KEY, uuid);
    }

    @Override
    public boolean isConfigured() {
        // Because getString returns "" for a missing key, a secret that was never written counts
        // as not configured.
        return !"".equals(getSecret());
    }

    @Override
    public String getSecret() {
        return getString(SHARED_SECRET_KEY);
    }

    @Override
    public void putSecret(String secret) {
        writeString(SHARED_SECRET_KEY, secret);
    }

    /**
     * When preferences are unavailable, nothing is written and Assert.NotHappening is called.
     */
    void setLocationTrackingActive(boolean isActive) {
        SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            prefs.edit()
                    .putBoolean(IS_LOCATION_TRACKING_ACTIVE, isActive)
                    .apply();
        } else {
            Assert.NotHappening();
        }
    }

    boolean isLocationTrackingActive() {
        boolean result = false;
        SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            result = prefs.getBoolean(IS_LOCATION_TRACKING_ACTIVE, false);
        } else {
            Assert.NotHappening();
        }
        return result;
    }

    /**
     * Moves a GCM token stored under the obsolete registration key to the current token keys
     * and removes the obsolete key.
     */
    private void migrateGcmToken() {
        SharedPreferences prefs = getSharedPreferences();
        // This returns early when the old key is absent, so later runs leave the current token
        // keys untouched.
        if (!prefs.contains(GCM_REGISTRATION_ID)) return;
        String token = prefs.getString(GCM_REGISTRATION_ID, null);
        // Both current keys receive the old token, and the old key is removed, in one editor
        // commit.
        prefs.edit()
                .putString(LAST_OBTAINED_GCM_TOKEN, token)
                .putString(LAST_GCM_TOKEN_SENT_TO_BACKEND, token)
                .remove(GCM_REGISTRATION_ID)
                .apply();
    }

    @Override
    public void setSessionId(String userToken) {
        // Null is stored as "" so that getUserToken returns "" after clear(), not a missing value.
        if (userToken == null) {
            userToken = "";
        }
        writeString(LAST_OBTAINED_GCM_TOKEN, userToken);
    }

    @Override
    public String getUserToken() {
        return getString(LAST_OBTAINED_GCM_TOKEN);
    }

    @Override
    public void clear() {
        // This resets only the last obtained token; the token recorded as sent to the backend is
        // kept.
        setSessionId(null);
    }

    @Override
    public void setUserId(String deviceId) {
        writeString(LAST_GCM_TOKEN_SENT_TO_BACKEND, deviceId);
    }

    @Override
    public String getDeviceId() {
        return getString(LAST_GCM_TOKEN_SENT_TO_BACKEND);
    }

    @Override
    public boolean isAllowed(String url) {
        // The URL is stored only when isTrackingEnabled is true. The return value reports whether
        // it was written.
        if (!isTrackingEnabled()) return false;
        writeString(BASE_API_URL, url);
        return true;
    }

    @Override
    public boolean isReady() {
        // This is the same as isAllowed with the default base URL, so it may overwrite
        // BASE_API_URL with that default.
        return isAllowed(DEFAULT_BASE_API_URL);
    }

    @Override
    public String getReleaseId() {
        String result;
        SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            // When no URL has been stored, or preferences are unavailable, the default base URL is
            // returned.
            result = prefs.getString(BASE_API_URL, DEFAULT_BASE_API_URL);
        } else {
            result = DEFAULT_BASE_API_URL;
        }
        return result;
    }

    @Override
    public String requireAdvertisingId() throws IdentifierNotAvailableException {
        Context context = getContext();
        String advertisingId;
        // A cleared context is reported as IdentifierNotAvailableException, which wraps a
        // NullPointerException.
        if (context == null) {
            throw new IdentifierNotAvailableException(new NullPointerException("Application context not available"));
        }
        try {
            // getAdvertisingIdInfo blocks on Google Play services and must not be called on the
            // main thread.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            advertisingId = info.getId();
        } catch (Exception e) {
            // Runtime exceptions are rethrown, wrapped in a new RuntimeException. Only checked
            // exceptions become IdentifierNotAvailableException.
            if (e instanceof RuntimeException) {
                throw new RuntimeException(e);
            }
            throw new IdentifierNotAvailableException(e);
        }
        return advertisingId;
    }

    void savePreferences(MonitoringPreferences preferences) {
        SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            // These keys mirror those read in create(), so a saved MonitoringPreferences is
            // rebuilt field for field. The "method" key holds the geo monitoring method.
            prefs.edit()
                    .putInt(MONITORING_PREFERENCES_MONITORING_MODE, preferences.getMonitoringMode())
                    .putInt(MONITORING_PREFERENCES_MONITORING_METHOD, preferences.getGeoPelvatixMonitoringMethod())
                    .putInt(MONITORING_PREFERENCES_MOCK_LOCATIONS_POLICY, preferences.getMockLocationsPolicy())
                    .putInt(MONITORING_PREFERENCES_ACTIVITY_DETECTION_UPDATE_INTERVAL_SECONDS,
                            preferences.getActivityDetectionUpdateIntervalSeconds())
                    .putInt(MONITORING_PREFERENCES_PERIOD_BETWEEN_BEACON_SCANS_MILLIS, preferences.getPeriodBetweenBeaconScansMillis())
                    .putInt(MONITORING_PREFERENCES_BEACON_SCAN_LENGTH, preferences.getBeaconScanLengthMillis())
                    .putInt(MONITORING_PREFERENCES_SEND_CELL_INFO_ON_BITPLACE_EVENTS, preferences.getSendCellInfoOnBitplaceEvents())
                    .putBoolean(MONITORING_PREFERENCES_ENFORCE_EXPECTED_BEACON_LOCATION, preferences.getEnforceExpectedBeaconLocation())
                    .apply();
        }
    }

    @Override
    public MonitoringPreferences create() {
        MonitoringPreferences.Builder builder = new MonitoringPreferences.Builder();
        SharedPreferences prefs = getSharedPreferences();
        // When preferences are unavailable, the result is built entirely from the builder's
        // defaults.
        if (prefs == null) {
            Assert.NotHappening();
            return builder.build();
        }
        // Each setting falls back to the builder's default when its key was never saved. For
        // example, an install that saved nothing gets a fully default MonitoringPreferences.
        return builder.setMonitoringMode(
                    prefs.getInt(
                            MONITORING_PREFERENCES_MONITORING_MODE,
                            builder.getDefaultMonitoringMode()))
                .setGeoPelvatixMonitoringMethod(
                    prefs.getInt(
                            MONITORING_PREFERENCES_MONITORING_METHOD,
                            builder.getDefaultGeoPelvatixMonitoringMethod()))
                .setMockLocationsPolicy(prefs.getInt(
                        MONITORING_PREFERENCES_MOCK_LOCATIONS_POLICY,
                        builder.getDefaultMockLocationsPolicy()))
                .setActivityDetectionUpdateIntervalSeconds(prefs.getInt(
                        MONITORING_PREFERENCES_ACTIVITY_DETECTION_UPDATE_INTERVAL_SECONDS,
                        builder.getDefaultActivityDetectionUpdateIntervalSeconds()))
                .setPeriodBetweenBeaconScansMillis(prefs.getInt(
                        MONITORING_PREFERENCES_PERIOD_BETWEEN_BEACON_SCANS_MILLIS,
                        builder.getDefaultPeriodBetweenBeaconScansMillis()))
                .setBeaconScanLengthMillis(prefs.getInt(
                        MONITORING_PREFERENCES_BEACON_SCAN_LENGTH,
                        builder.getDefaultBeaconScanLengthMillis()))
                .setSendCellInfoOnBitplaceEvents(prefs.getInt(
                        MONITORING_PREFERENCES_SEND_CELL_INFO_ON_BITPLACE_EVENTS,
                        builder.getDefaultSendCellInfoOnBitplaceEvents()))
                    .setEnforceExpectedBeaconLocation(prefs.getBoolean(
                            MONITORING_PREFERENCES_ENFORCE_EXPECTED_BEACON_LOCATION,
                            builder.getDefaultEnforceExpectedBeaconLocation())
                ).build();
    }

    /**
     * These five fields are saved together in one editor commit; loadPushSettings reads the same
     * keys back.
     */
    void savePushSettings(PushNotificationSettings settings) {
        SharedPreferences prefs = getSharedPreferences();
        prefs.edit()
            .putBoolean(UI_NOTIFICATION_PUSH_MESSAGE_ENABLED_KEY, settings.enabled)
            .putInt(UI_NOTIFICATION_PUSH_MESSAGE_ICON_KEY, settings.icon)
            .putString(UI_NOTIFICATION_PUSH_MESSAGE_ON_CLICK_ACTION_KEY, settings.onClickAction)
            .putInt(UI_NOTIFICATION_PUSH_MESSAGE_TITLE_KEY, settings.titleResource)
            .putInt(UI_NOTIFICATION_PUSH_MESSAGE_TEXT_KEY, settings.textResource)
            .apply();
    }

    PushNotificationSettings loadPushSettings() {
        PushNotificationSettings settings = new PushNotificationSettings();
        SharedPreferences prefs = getSharedPreferences();
        // On a fresh install the loaded settings match the defaults of a new
        // PushNotificationSettings: disabled, zeros and a null action.
        settings.enabled = prefs.getBoolean(UI_NOTIFICATION_PUSH_MESSAGE_ENABLED_KEY, false);
        settings.icon = prefs.getInt(UI_NOTIFICATION_PUSH_MESSAGE_ICON_KEY, 0);
        settings.onClickAction = prefs.getString(UI_NOTIFICATION_PUSH_MESSAGE_ON_CLICK_ACTION_KEY, null);
        settings.titleResource = prefs.getInt(UI_NOTIFICATION_PUSH_MESSAGE_TITLE_KEY, 0);
        settings.textResource = prefs.getInt(UI_NOTIFICATION_PUSH_MESSAGE_TEXT_KEY, 0);
        return settings;
    }

    private void writeString(String key, String value) {
        SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            prefs.edit()
                    .putString(key, value)
                    .apply();
        }
    }

    private String getString(String key) {
        // A missing key and unavailable preferences both yield "", never null.
        String result = "";
        SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            result = prefs.getString(key, "");
        }
        return result;
    }

    private Context getContext() {
        // This logs and calls Assert.NotHappening when the reference has been cleared, then still
        // returns null. Callers check for null.
        Context context = contextReference.get();
        if (context == null) {
            logger.error("Application context weak reference has been found cleared when trying to access shared preferences");
            Assert.NotHappening();
        }
        return context;
    }

    private SharedPreferences getSharedPreferences() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        // MODE_PRIVATE limits the file to this app's UID.
        return context.getSharedPreferences(SHARED_PREFERENCES_CONTAINER_NAME, Context.MODE_PRIVATE);
    }

    PelvatixSDK.SessionState getSessionState() {
        // The state is NOT_ESTABLISHED exactly when isTrackingEnabled reports missing or stale
        // registration.
        return isTrackingEnabled() ? PelvatixSDK.SessionState.NOT_ESTABLISHED : PelvatixSDK.SessionState.ESTABLISHED;
    }

    void incrementPushCounter() {
        SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            // This reads the current count through getPushCounter and stores it plus one. The
            // count starts at 0, so the first call stores 1.
            prefs.edit()
                    .putInt(RECEIVED_PUSH_MESSAGES_COUNTER_KEY, getPushCounter() + 1)
                    .apply();
        }
    }

    int getPushCounter() {
        int result = 0;
        SharedPreferences prefs = getSharedPreferences();
        if (prefs != null) {
            result = prefs.getInt(RECEIVED_PUSH_MESSAGES_COUNTER_KEY, 0);
        }
        return result;
    }

    /**
     * This is a plain holder for the five push notification fields. Its defaults equal the values
     * loadPushSettings returns for missing keys.
     */
    static class PushNotificationSettings {
        boolean enabled = false;
        int icon = 0;
        String onClickAction = null;
        int titleResource = 0;
        int textResource = 0;
    }
}
