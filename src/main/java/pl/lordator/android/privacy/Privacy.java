/*
 * Coordinates the consent form: a lazily created singleton that owns the consent cache and the
 * form view, and receives the callbacks from the form's web page and web client. The app calls
 * initialize first, then getPrivacyFormView; page callbacks only arrive after the view exists, and
 * most of them just log until initialize has set initialized. On submit, the form is asked for its
 * data and each answer is written to the consent cache. Once every default SDK has an answer, the
 * app's PrivacyCallback is told to hide the form and is given the per-SDK consent map. Other
 * callers read consents back through the cache-backed getters.
 */
package pl.lordator.android.privacy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import pl.lordator.android.network.http.NotificationsListener;
import pl.lordator.android.privacy.internal.AppAvailableSDK;
import pl.lordator.android.privacy.internal.ConsentData;
import pl.lordator.android.privacy.internal.PrivacyFormViewImpl;
import pl.lordator.android.privacy.internal.Timeout;
import pl.lordator.android.privacy.internal.android.Device;
import pl.lordator.android.privacy.internal.api.PrivacyValidator;
import pl.lordator.android.privacy.internal.cmp.CmpConsentsCache;
import pl.lordator.android.privacy.internal.cmp.CmpWebViewCallback;
import pl.lordator.android.privacy.internal.cmp.CmpWebViewClientCallback;
import pl.lordator.android.privacy.internal.cmp.VendorsMapping;
import pl.lordator.android.privacy.internal.model.Config;
import pl.lordator.android.privacy.internal.model.ConsentPurpose;
import pl.lordator.android.privacy.internal.network.Network;
import pl.lordator.res.LayoutIds;

public class Privacy implements Timeout.TimeoutCallback, CmpWebViewCallback, CmpWebViewClientCallback {

    /**
     * Receives the single answer for an SDK outside the default list; a registered callback fires
     * at most once and is then dropped.
     */
    public interface CustomSDKConsentsCallback {
        void finish(boolean isConsentToPurpose);
    }

    private final String FLOW = Privacy.class.getSimpleName();

    private static Privacy instance;
    private PrivacyFormViewImpl privacyFormView;
    private PrivacyCallback privacyCallback;
    private PrivacyValidator privacyValidator;
    private Config config = new Config();
    private CmpConsentsCache cmpConsentsCache;
    private AppAvailableSDK appAvailableSDK = new AppAvailableSDK();
    private VendorsMapping vendorsMapping = new VendorsMapping();
    /**
     * Pending custom callbacks keyed by SDK name; registering the same name again replaces the
     * earlier callback.
     */
    private Map<String, CustomSDKConsentsCallback> customSDKConsentsCallbacks = new HashMap<>();
    private Network network;
    private String userAgentHeader;
    /**
     * Becomes true only after the WebView check in initialize passes; most callbacks log and
     * return while it is false.
     */
    private boolean initialized = false;

    /**
     * Creates the single instance on the first call; state set by initialize persists across later
     * calls.
     */
    public static Privacy getInstance() {
        if (instance == null) {
            instance = new Privacy();
        }
        return instance;
    }

    private Privacy() {
    }

    /**
     * Returns false and leaves the object uninitialized when no WebView can be inflated, although
     * the cache, network and config are already set by then. On KitKat and later, if the user was
     * asked before, the stored pub and adp consents are checked, and the validator's callback asks
     * the app to show the form.
     */
    public boolean initialize(Context context, int themeColor, String brandingSite, Typeface typeface, PrivacyCallback privacyCallback) {
        Context applicationContext = context.getApplicationContext();
        userAgentHeader = NotificationsListener.getInterceptorHeader(applicationContext);
        this.privacyCallback = privacyCallback;
        network = new Network(applicationContext);
        config.setThemeColor(themeColor);
        config.setTypeface(typeface);
        config.setBrandingSite(brandingSite);
        cmpConsentsCache = new CmpConsentsCache(applicationContext);
        if (!hasWebViewInstalled(context)) {
            return initialized;
        }
        privacyValidator = new PrivacyValidator(userAgentHeader);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (cmpConsentsCache.didAskUserForConsents()) {
                privacyValidator.hasValidConsents(
                        getConsentsData().getPubConsent(),
                        getConsentsData().getAdpConsent(),
                        () -> {
                            privacyCallback.show(getPrivacyFormView(applicationContext));
                        });
            }
        }

        initialized = true;
        return initialized;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Inflates a layout containing a WebView and treats any RuntimeException as no usable WebView,
     * logging it and returning false.
     */
    @SuppressLint("InflateParams")
    public boolean hasWebViewInstalled(Context context) {
        try {
            LayoutInflater.from(context).inflate(LayoutIds.web_view, null);
            return true;
        } catch (RuntimeException e) {
            Log.e(FLOW, "Webview is not installed or just after update and its name can't be found by packageInfo. " +
                    "This is android bug mostly on android 5.1.1. " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Returns true while uninitialized or below KitKat, so callers skip the form wherever it
     * cannot run.
     */
    public boolean didAskUserForConsents() {
        if (!initialized) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            return cmpConsentsCache.didAskUserForConsents();
        }
    }

    /**
     * Returns null until initialized. The first call builds the view with this object as all three
     * of its callbacks, applies the config, starts loading the consent site and sets the device
     * id. Later calls return the same view whatever context they pass.
     */
    public PrivacyFormView getPrivacyFormView(Context context) {
        if (!initialized) {
            return null;
        }
        if (privacyFormView == null) {
            privacyFormView = new PrivacyFormViewImpl(context, this, this, this, userAgentHeader);
            privacyFormView.configure(config);
            privacyFormView.loadCmpSite();
            String id = Device.getId(context);
            privacyFormView.setAppUserId(id);
        }
        return privacyFormView;
    }

    /**
     * @return true if personalized ads may be shown, as cached from the consents form.
     */
    public boolean canShowPersonalizedAds() {
        // Needs initialize to have run, since the cache is created there.
        return cmpConsentsCache.canShowPersonalizedAds();
    }

    @Override
    public void consentsData(final ConsentData consentData) {
        // getConsentsData later rebuilds a ConsentData from these three stored strings in pub,
        // adp, eu order.
        cmpConsentsCache.setConsentDataAdp(consentData.getAdpConsent());
        cmpConsentsCache.setConsentDataEu(consentData.getEuConsent());
        cmpConsentsCache.setConsentDataPub(consentData.getPubConsent());
    }

    @Override
    public void getPurposesConsent(int purposeId, boolean consent) {
        // Any purpose answer sets the single internal analytics flag; formSubmittedAction asks
        // only for the measurement purpose, so the flag follows that answer.
        if (consent) {
            cmpConsentsCache.setInternalAnalyticsEnabled();
        } else {
            cmpConsentsCache.setInternalAnalyticsDisabled();
        }
    }

    public void setDefaultSdkSublist(List<String> defaultSdkNames) {
        // appAvailableSDK holds the default and full name lists that
        // requestConsentsForDefaultSdkList and getVendorConsent read.
        appAvailableSDK.setDefaultSdkNames(defaultSdkNames);
    }

    /**
     * The measurement purpose consent; true while the consents form cannot run.
     */
    public boolean isInternalAnalyticsEnabled() {
        // The check short-circuits before touching the cache, which is null if initialize never
        // ran.
        return !initialized || cmpConsentsCache.isInternalAnalyticsEnabled();
    }

    /**
     * @param requestedSdkList list of sdk to check if consents were given.
     * @return map of sdk and its consent.
     */
    public Map<String, Boolean> getSDKConsents(List<String> requestedSdkList) {
        Map<String, Boolean> map = new HashMap<>();
        // A null or empty request gives an empty map, and repeated names collapse into one entry.
        if (requestedSdkList == null || requestedSdkList.isEmpty()) {
            return map;
        }
        for (String sdkName : requestedSdkList) {
            boolean consent = isSDKConsent(sdkName);
            map.put(sdkName, consent);
        }
        return map;
    }

    public boolean isSDKConsent(String sdkName) {
        return cmpConsentsCache.isConsentForSdk(sdkName);
    }

    public void getCustomSDKConsents(AppSdk appSdk, String maxConsentTime, ConsentPurpose[] requiredPurposesIds, CustomSDKConsentsCallback customSDKConsentsCallback) {
        // The callback is stored before the readiness check, so without an initialized form view
        // it simply waits until an answer for that name arrives through getVendorConsent.
        customSDKConsentsCallbacks.put(appSdk.getName(), customSDKConsentsCallback);
        if (!initialized || privacyFormView == null) {
            return;
        }
        privacyFormView.getCustomSDKConsents(appSdk, maxConsentTime, requiredPurposesIds);
    }

    public ConsentData getConsentsData() {
        return new ConsentData(
                cmpConsentsCache.getConsentDataPub(),
                cmpConsentsCache.getConsentDataAdp(),
                cmpConsentsCache.getConsentDataEu()
        );
    }

    /**
     * Hides the form and passes the cached consents for every available SDK, clears the
     * user-opened flag, then shows the error screen.
     */
    private void handleCmpErrorLoadingState(Exception exception) {
        Log.w(FLOW, "Loading cmp site error that close form caused by: " + exception.getLocalizedMessage());
        if (!initialized) {
            Log.e(FLOW, "Privacy is not initialized in handleCmpErrorLoadingState");
            return;
        }
        Map<String, Boolean> enabledSdk = getSDKConsents(appAvailableSDK.getAllSdkNames());
        privacyCallback.hide(privacyFormView, enabledSdk);
        privacyFormView.resetShowScreenCalledByUser();
        privacyFormView.showError();
    }

    @Override
    public void onTimeout() {
        // A loading timeout is handled the same way as any other load error.
        handleCmpErrorLoadingState(new TimeoutException("Timeout loading cmp site"));
    }

    @Override
    public void isLoaded() {

    }

    @Override
    public void cmpReady() {
        if (!initialized) {
            Log.e(FLOW, "Privacy is not initialized in cmpReady");
            return;
        }
        privacyFormView.cmpReady();
    }

    @Override
    public void submit() {
        formSubmittedAction();
    }

    @Override
    public void error(String errorMsg) {

    }

    @Override
    public void showWelcomeScreen() {
        if (!initialized) {
            Log.e(FLOW, "Privacy is not initialized in showWelcomeScreen");
            return;
        }
        // Posted so the screen change runs on the view's own thread.
        privacyFormView.post(() -> {
            privacyFormView.showContent();
        });
    }

    @Override
    public void showSettingsScreen() {
        if (!initialized) {
            Log.e(FLOW, "Privacy is not initialized in showSettingsScreen");
            return;
        }
        privacyFormView.post(() -> {
            privacyFormView.showContent();
        });
    }

    @Override
    public void getVendorConsent(String sdkName, boolean isVendorConsent) {
        // Default SDKs belong to the submission flow; any other name is the answer to an earlier
        // getCustomSDKConsents call.
        if (appAvailableSDK.isDefault(sdkName)) {
            cmpConsentsCache.setConsent(new AppSdk(sdkName), isVendorConsent);
            // Nothing more happens until every default SDK has an answer in the cache.
            if (cmpConsentsCache.hasAllDefaultConsents(appAvailableSDK.getAllSdkNames())) {
                // Read before setUserAsksForConsents runs; reading it afterwards would report that
                // the user was already asked, so a first submission would show the restart screen
                // instead of hiding the form.
                boolean isFormShown = cmpConsentsCache.didAskUserForConsents();
                cmpConsentsCache.hasAllSDKConsentsCached();
                cmpConsentsCache.setUserAsksForConsents();

                if (initialized) {
                    // A repeat submission shows the restart screen, while the first one hides the
                    // form and passes the fresh consent map.
                    if (isFormShown) {
                        privacyFormView.post(() -> {
                            privacyFormView.showRestartApp();
                        });
                    } else {
                        Map<String, Boolean> enabledSdk = cmpConsentsCache.getSDKConsents(appAvailableSDK.getAllSdkNames());
                        // The page answers on the JavaScript bridge thread; the app is told on the
                        // view's thread.
                        privacyFormView.post(() -> {
                            privacyCallback.hide(privacyFormView, enabledSdk);
                        });
                    }
                    privacyFormView.resetShowScreenCalledByUser();
                } else {
                    Log.e(FLOW, "Privacy is not initialized in getVendorConsent");
                }
            }
        } else {
            // One-shot: the callback is removed after it runs, and an answer with no registered
            // callback is ignored.
            CustomSDKConsentsCallback customSDKConsentsCallback = customSDKConsentsCallbacks.get(sdkName);
            if (customSDKConsentsCallback != null) {
                customSDKConsentsCallback.finish(isVendorConsent);
                customSDKConsentsCallbacks.remove(sdkName);
            }
        }
    }

    @Override
    public void shouldShowConsentsForm() {
        if (!initialized) {
            Log.e(FLOW, "Privacy is not initialized in shouldShowConsentsForm");
            return;
        }
        // The page asks to be shown; this is skipped when the user opened the form themselves.
        if (!privacyFormView.isShowScreenCalledByUser()) {
            privacyCallback.show(privacyFormView);
        }
    }

    @Override
    public void canShowPersonalizedAds(boolean canShowPersonalizedAds) {
        if (canShowPersonalizedAds) {
            cmpConsentsCache.setCanShowPersonalizedAds();
        } else {
            cmpConsentsCache.setCannotShowPersonalizedAds();
        }
    }

    /**
     * Switches the view to loading on its thread, then asks the page for the personalized-ads
     * flag, the consent strings, the measurement purpose and each SDK's vendor consent. The
     * answers come back through the matching callbacks of this class.
     */
    private void formSubmittedAction() {
        if (!initialized) {
            Log.e(FLOW, "Privacy is not initialized in formSubmittedAction");
            return;
        }
        privacyFormView.post(() -> {
            privacyFormView.showLoading();
        });

        privacyFormView.canShowPersonalizedAds();
        privacyFormView.getConsentsData();
        privacyFormView.getPurposesConsent(ConsentPurpose.MEASUREMENT);

        requestConsentsForDefaultSdkList();
    }

    private void requestConsentsForDefaultSdkList() {
        if (!initialized) {
            Log.e(FLOW, "Privacy is not initialized in requestConsentsForDefaultSdkList");
            return;
        }
        // Cleared before any request goes out, since getVendorConsent writes each reply into this
        // cache.
        cmpConsentsCache.clearAppSDKCache();

        for (String sdkName : appAvailableSDK.getAllSdkNames()) {
            // Sends one request per available SDK name; getVendorConsent finishes the flow after
            // the last default answer arrives.
            AppSdk appSdk = vendorsMapping.getMapping(sdkName);
            privacyFormView.getVendorConsent(appSdk);
        }
    }

    @Override
    public void onPageStarted(String url) {
        if (!initialized) {
            Log.e(FLOW, "Privacy is not initialized in onPageStarted");
            return;
        }
        privacyFormView.showLoading();
    }

    @Override
    public void onPageFinished(String url) {
        if (!initialized) {
            Log.e(FLOW, "Privacy is not initialized in onPageFinished");
            return;
        }
        // The JavaScript bridge is attached on each finished page load, for that page's URL.
        privacyFormView.attachJavascript(url);
    }

    @Override
    public void onReceivedError(WebResourceRequest request, WebResourceError error) {
        if (!initialized) {
            Log.e(FLOW, "Privacy is not initialized in onReceivedError");
            return;
        }
        // While the device is online, resource errors are only logged; the error screen appears
        // only when it is offline.
        if (!network.isOnline()) {
            privacyFormView.showError();
        }
        Log.w(FLOW, "Receive error loading resources" + error.toString());
    }
}
