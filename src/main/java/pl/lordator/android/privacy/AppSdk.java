/*
 * Describes the SDKs the consent flow knows about: a fixed set of name constants, a catalogue
 * mapping each name to a vendor string and the consent purposes it needs, and per-instance state
 * for a single SDK. getAllSdk and getAllMapping build fresh collections on every call, so callers
 * may change them without affecting later calls. An instance renders its purposes through
 * getPurposeId as a bracketed, comma-separated list. Its vendor doubles as its string form.
 */
package pl.lordator.android.privacy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.lordator.android.privacy.internal.model.ConsentPurpose;

public class AppSdk {

    /**
     * Every constant here appears in both getAllSdk and getAllMapping, so a new name has to be
     * added to both.
     */
    public static final String GOOGLE_MOBILE_ADS = "GoogleAdsSDK";
    public static final String GOOGLE_ANALYTICS = "GoogleAnalytics";
    public static final String FIREBASE_ANALYTICS = "FirebaseAnalytics";
    public static final String GEMIUS = "Gemius";
    public static final String PELVATIX = "Pelvatix";
    public static final String KOALA_METRICS = "KoalaMetrics";
    public static final String GFK = "GFK";
    public static final String GOOGLE_CONVERSION_TRACKING = "GoogleConversionTracking";
    public static final String DATARINO = "Datarino";
    public static final String FACEBOOK = "Facebook";
    public static final String ADD_APP_TR = "AddApptr";

    private final String name;
    private String vendor;
    /**
     * Purposes this SDK needs consent for; null when the instance is built with the name-only
     * constructor.
     */
    private ConsentPurpose[] purposeId;
    /**
     * Starts false and changes only through setEnabled and setDisabled, which return this so calls
     * can be chained.
     */
    private boolean enabled;

    public AppSdk(String name, String vendor, ConsentPurpose[] purposeId) {
        this.name = name;
        this.vendor = vendor;
        this.purposeId = purposeId;
    }

    /**
     * Name-only instance: vendor and purposeId stay null, so getPurposeId needs the three-argument
     * constructor and toString returns null here.
     */
    public AppSdk(String name) {
        this.name = name;
    }

    /**
     * Returns a new list of all eleven names, in declaration order, on each call.
     */
    public static List<String> getAllSdk() {
        List<String> sdkNames = new ArrayList<>();
        sdkNames.add(GOOGLE_MOBILE_ADS);
        sdkNames.add(GOOGLE_ANALYTICS);
        sdkNames.add(FIREBASE_ANALYTICS);
        sdkNames.add(GEMIUS);
        sdkNames.add(PELVATIX);
        sdkNames.add(KOALA_METRICS);
        sdkNames.add(GFK);
        sdkNames.add(GOOGLE_CONVERSION_TRACKING);
        sdkNames.add(DATARINO);
        sdkNames.add(FACEBOOK);
        sdkNames.add(ADD_APP_TR);

        return sdkNames;
    }

    /**
     * Builds a raw name-to-AppSdk map with new, disabled instances on each call, so callers cast
     * the values to AppSdk. Purposes keep the order listed here, which is the order getPurposeId
     * prints them in.
     */
    public static Map getAllMapping() {
        Map sdkMapping = new HashMap();
        sdkMapping.put(GOOGLE_MOBILE_ADS, new AppSdk(GOOGLE_MOBILE_ADS, "google", new ConsentPurpose[]{ConsentPurpose.STORAGE_AND_ACCESS_OF_INFORMATION, ConsentPurpose.AD_SELECTION_DELIVERY_REPORTING}));
        sdkMapping.put(GOOGLE_ANALYTICS, new AppSdk(GOOGLE_ANALYTICS, "google", new ConsentPurpose[]{ConsentPurpose.MEASUREMENT}));
        sdkMapping.put(FIREBASE_ANALYTICS, new AppSdk(FIREBASE_ANALYTICS, "firebase", new ConsentPurpose[]{ConsentPurpose.STORAGE_AND_ACCESS_OF_INFORMATION, ConsentPurpose.MEASUREMENT}));
        sdkMapping.put(GEMIUS, new AppSdk(GEMIUS, "gemius", new ConsentPurpose[]{ConsentPurpose.STORAGE_AND_ACCESS_OF_INFORMATION, ConsentPurpose.MEASUREMENT}));
        sdkMapping.put(PELVATIX, new AppSdk(PELVATIX, "pelvatix", new ConsentPurpose[]{ConsentPurpose.STORAGE_AND_ACCESS_OF_INFORMATION, ConsentPurpose.AD_SELECTION_DELIVERY_REPORTING, ConsentPurpose.MEASUREMENT}));
        sdkMapping.put(KOALA_METRICS, new AppSdk(KOALA_METRICS, "justtag", new ConsentPurpose[]{ConsentPurpose.STORAGE_AND_ACCESS_OF_INFORMATION, ConsentPurpose.PERSONALIZATION, ConsentPurpose.AD_SELECTION_DELIVERY_REPORTING}));
        sdkMapping.put(GFK, new AppSdk(GFK, "gfk", new ConsentPurpose[]{ConsentPurpose.STORAGE_AND_ACCESS_OF_INFORMATION, ConsentPurpose.MEASUREMENT}));
        sdkMapping.put(GOOGLE_CONVERSION_TRACKING, new AppSdk(GOOGLE_CONVERSION_TRACKING, "google", new ConsentPurpose[]{ConsentPurpose.STORAGE_AND_ACCESS_OF_INFORMATION, ConsentPurpose.AD_SELECTION_DELIVERY_REPORTING, ConsentPurpose.MEASUREMENT}));
        sdkMapping.put(DATARINO, new AppSdk(DATARINO, "datarino", new ConsentPurpose[]{ConsentPurpose.STORAGE_AND_ACCESS_OF_INFORMATION, ConsentPurpose.PERSONALIZATION, ConsentPurpose.AD_SELECTION_DELIVERY_REPORTING}));
        sdkMapping.put(FACEBOOK, new AppSdk(FACEBOOK, "facebook", new ConsentPurpose[]{ConsentPurpose.STORAGE_AND_ACCESS_OF_INFORMATION, ConsentPurpose.MEASUREMENT}));
        sdkMapping.put(ADD_APP_TR, new AppSdk(ADD_APP_TR, "addapptr", new ConsentPurpose[]{ConsentPurpose.STORAGE_AND_ACCESS_OF_INFORMATION, ConsentPurpose.AD_SELECTION_DELIVERY_REPORTING}));

        return sdkMapping;
    }

    public AppSdk setEnabled() {
        enabled = true;
        return this;
    }

    public AppSdk setDisabled() {
        enabled = false;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Joins each purpose's getPurpose value in array order, with a comma before every element but
     * the first. Two purposes whose values are a and b give [a,b], and an empty array gives [].
     */
    public String getPurposeId() {
        StringBuilder purposeIds = new StringBuilder();
        purposeIds.append("[");
        for (int i = 0; i < purposeId.length; i++) {
            if (i > 0 && i < purposeId.length) {
                purposeIds.append(",");
            }
            purposeIds.append(purposeId[i].getPurpose());
        }
        purposeIds.append("]");

        return purposeIds.toString();
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * Returns the vendor rather than the name, so printing an instance or a collection of them
     * shows vendors.
     */
    @Override
    public String toString() {
        return vendor;
    }

    public String getName() {
        return name;
    }
}
