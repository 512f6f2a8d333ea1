/*
 * Persists consent state in two private SharedPreferences files. One holds flags and consent
 * strings; the other maps each SDK name to its allow flag. Every write uses apply(), so the value
 * is visible to reads at once while the disk write happens later. Unset booleans read as false and
 * unset strings read as "", so a fresh install looks like no consent given.
 */
package pl.lordator.android.privacy.internal.cmp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.lordator.android.privacy.AppSdk;

public class CmpConsentsCache {

    public static final String FILE_NAME = "consents_cache";
    public static final String FILE_NAME_SDK = "consents_cache_sdk";

    /**
     * Holds the flags and the three consent strings.
     */
    SharedPreferences preferences;
    /**
     * Holds one boolean per SDK name and nothing else, which lets clearAppSDKCache wipe it without
     * touching the flags.
     */
    SharedPreferences preferencesSdk;

    private final String KEY_ASK_USER_FOR_CONSENTS = "askUserForConsents";
    private final String KEY_HAS_ALL_CONSENTS_CACHED = "hasAllSDKConsentsCached";
    private final String KEY_CAN_SHOW_PERSONALIZED_ADS = "canShowPersonalizedAds";
    private final String KEY_CONSENT_DATA_PUB = "consentDataPub";
    private final String KEY_CONSENT_DATA_ADP = "consentDataAdp";
    private final String KEY_CONSENT_DATA_EU = "consentDataEu";
    private final String KEY_INTERNAL_ANALYTICS_ENABLED = "internalAnalyticsEnabled";

    public CmpConsentsCache(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferencesSdk = context.getSharedPreferences(FILE_NAME_SDK, Context.MODE_PRIVATE);
    }

    public boolean didAskUserForConsents() {
        return getBoolean(KEY_ASK_USER_FOR_CONSENTS, false);
    }

    public void setUserAsksForConsents() {
        setBoolean(KEY_ASK_USER_FOR_CONSENTS, true);
    }

    /**
     * These three names always return true, whatever is stored. Any other name reads false until
     * setConsent stores a value for it.
     */
    public boolean isConsentForSdk(String sdkName) {
        if ("GoogleAdsSDK".equals(sdkName) || "GoogleAnalytics".equals(sdkName) || "FirebaseAnalytics".equals(sdkName))
            return true;

        return preferencesSdk.getBoolean(sdkName, false);
    }

    public void setConsent(AppSdk appSdk, boolean allow) {
        // The key is getName(), the same name that isConsentForSdk and getSDKConsents look up.
        preferencesSdk.edit().putBoolean(appSdk.getName(), allow).apply();
    }

    /**
     * Clears only the per-SDK file. Flags such as askUserForConsents and the consent strings stay.
     */
    public void clearAppSDKCache() {
        preferencesSdk.edit().clear().apply();
    }

    public boolean hasAllSDKConsentsCached() {
        return getBoolean(KEY_HAS_ALL_CONSENTS_CACHED, false);
    }

    public boolean canShowPersonalizedAds() {
        return getBoolean(KEY_CAN_SHOW_PERSONALIZED_ADS, false);
    }

    public void setCanShowPersonalizedAds() {
        setBoolean(KEY_CAN_SHOW_PERSONALIZED_ADS, true);
    }

    public void setCannotShowPersonalizedAds() {
        setBoolean(KEY_CAN_SHOW_PERSONALIZED_ADS, false);
    }


    public String getConsentDataPub(){
        return getString(KEY_CONSENT_DATA_PUB);
    }

    public String getConsentDataAdp(){
        return getString(KEY_CONSENT_DATA_ADP);
    }

    public void setConsentDataAdp(String consentDataAdp){
        setString(KEY_CONSENT_DATA_ADP, consentDataAdp);
    }

    public void setConsentDataEu(String consentDataEu){
        setString(KEY_CONSENT_DATA_EU, consentDataEu);
    }

    public void setConsentDataPub(String consentData){
        setString(KEY_CONSENT_DATA_PUB, consentData);
    }

    public String getConsentDataEu(){
        return getString(KEY_CONSENT_DATA_EU);
    }

    public boolean isInternalAnalyticsEnabled() {
        return getBoolean(KEY_INTERNAL_ANALYTICS_ENABLED, false);
    }

    public void setInternalAnalyticsEnabled() {
        setBoolean(KEY_INTERNAL_ANALYTICS_ENABLED, true);
    }

    public void setInternalAnalyticsDisabled() {
        setBoolean(KEY_INTERNAL_ANALYTICS_ENABLED, false);
    }

    private boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    private void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private String getString(String key) {
        // A missing string comes back as "" rather than null.
        return preferences.getString(key, "");
    }

    /**
     * Duplicate names collapse to one entry. The three fixed names map to true even when nothing
     * is stored for them.
     */
    public Map<String, Boolean> getSDKConsents(List<String> knownSDKs) {
        Map<String, Boolean> result = new HashMap<>();
        for (String sdkName : knownSDKs) {
            result.put(sdkName, isConsentForSdk(sdkName));
        }

        return result;
    }

    /**
     * A null value, or a key whose get returns null, is stored as false.
     */
    public void setConsents(Map<AppSdk, Boolean> consents) {
        for (AppSdk sdk : consents.keySet()) {
            // Each SDK's consent is taken from the map's Boolean value.
            this.setConsent(sdk, Boolean.TRUE.equals(consents.get(sdk)));
        }
    }

    /**
     * Checks only that a key is present, so a stored false still counts. The three names that
     * isConsentForSdk forces to true get no special case here and must be stored too. An empty
     * list returns true.
     */
    public boolean hasAllDefaultConsents(List<String> knownSDKs) {
        boolean hasAll = true;


        for (String sdkName : knownSDKs) {
            if (preferencesSdk.contains(sdkName) == false) {
                hasAll = false;
                break;
            }
        }

        return hasAll;
    }
}
