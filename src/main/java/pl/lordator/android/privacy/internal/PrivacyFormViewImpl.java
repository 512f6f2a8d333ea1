/*
 * Screen hosting the CMP web page, switching between loading, content, error and restart-app
 * views. Requests to the page go through a queue until cmpReady is called. After that they run at
 * once. A timeout starts at construction, and only showContent stops it. configure must run before
 * attachJavascript, which reads the CMP host from the config.
 */
package pl.lordator.android.privacy.internal;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import pl.lordator.android.privacy.AppSdk;
import pl.lordator.android.privacy.PrivacyFormView;
import pl.lordator.android.privacy.internal.Timeout.TimeoutCallback;
import pl.lordator.android.privacy.internal.cmp.CmpAction;
import pl.lordator.android.privacy.internal.cmp.CmpWebView;
import pl.lordator.android.privacy.internal.cmp.CmpWebViewCallback;
import pl.lordator.android.privacy.internal.cmp.CmpWebViewClientCallback;
import pl.lordator.android.privacy.internal.model.Config;
import pl.lordator.android.privacy.internal.model.ConsentPurpose;
import pl.lordator.android.privacy.internal.model.State;
import pl.lordator.android.privacy.internal.view.ErrorView;
import pl.lordator.android.privacy.internal.view.ErrorView.RetryCallback;
import pl.lordator.android.privacy.internal.view.RestartAppView;
import pl.lordator.android.privacy.internal.view.RestartAppView.RestartAppCallback;
import pl.lordator.res.LayoutIds;
import pl.lordator.res.ViewIds;

/**
 * The view offers only a custom constructor, so the lint rule asking for the standard view
 * constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public class PrivacyFormViewImpl extends PrivacyFormView implements RetryCallback, RestartAppCallback {
    private final String FLOW = PrivacyFormViewImpl.class.getSimpleName();

    // actions waiting until the CMP page is ready
    List<String> actionsQueue = new ArrayList<>();
    private TimeoutCallback timeoutCallback;

    private ProgressBar loadingView;
    private CmpWebView cmpWebView;
    private ErrorView errorView;
    private RestartAppView restartAppView;
    private Config config;
    private State state;
    private Timeout cmpLoadingTimeout;
    /**
     * Set by either show-screen request and never cleared here except through
     * resetShowScreenCalledByUser.
     */
    private boolean showScreenCalledByUser;

    /**
     * The view is wired up and the load timer is already running when this returns. If showContent
     * is not reached within the Timeout period, the passed callback fires even though nothing has
     * loaded yet.
     */
    public PrivacyFormViewImpl(Context context, TimeoutCallback timeoutCallback, CmpWebViewClientCallback webViewClientCallback, CmpWebViewCallback webViewCallback, String userAgent) {
        super(context);
        this.timeoutCallback = timeoutCallback;
        LayoutInflater.from(context).inflate(LayoutIds.privacy_contest_view, this);

        cmpWebView = new CmpWebView((WebView) findViewById(ViewIds.webview), webViewClientCallback, webViewCallback, userAgent);

        loadingView = findViewById(ViewIds.progressbar_loading);
        errorView = findViewById(ViewIds.error_view);
        errorView.setRetryCallback(this);
        restartAppView = findViewById(ViewIds.restart_app_view);
        restartAppView.setRestartAppCallback(this);

        state = new State();
        cmpLoadingTimeout = new Timeout(timeoutCallback);
        cmpLoadingTimeout.start();
    }

    public void configure(Config config) {
        this.config = config;
        this.cmpWebView.setCmpHost(this.config.getCmpHost());
        this.cmpWebView.setBrandingParam(config.getBrandingSite());

        DrawableCompat.setTint(loadingView.getIndeterminateDrawable(), config.getThemeColor());

        errorView.setTypeface(config.getTypeface());
        errorView.setThemeColor(config.getThemeColor());

        restartAppView.setTypeface(config.getTypeface());
        restartAppView.setThemeColor(config.getThemeColor());
    }

    /**
     * Each show method leaves exactly one of the four child views visible. Three of them also
     * record the matching State.
     */
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
        restartAppView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        cmpWebView.setVisibility(View.GONE);
        state.error();
    }

    /**
     * Unlike the other three show methods, this one does not change state, so State keeps whatever
     * it held before.
     */
    public void showRestartApp() {
        errorView.setVisibility(View.GONE);
        restartAppView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        cmpWebView.setVisibility(View.GONE);
    }

    public void showLoading() {
        errorView.setVisibility(View.GONE);
        restartAppView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        cmpWebView.setVisibility(View.GONE);
        state.loading();
    }

    public void showContent() {
        errorView.setVisibility(View.GONE);
        restartAppView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        cmpWebView.setVisibility(View.VISIBLE);
        state.content();
        cmpLoadingTimeout.cancel();
    }

    @Override
    public void onRetryClicked() {
        loadCmpSite();
    }

    /**
     * Switches to the loading view before starting the load, so an error view shown earlier is
     * hidden while a retry runs.
     */
    public void loadCmpSite() {
        showLoading();
        cmpWebView.load();
    }

    /**
     * Interface attachment is a prefix check on the URL text. A page whose URL does not begin with
     * the configured host string only produces an error log and gets no interface.
     */
    public void attachJavascript(String url) {
        if (url.startsWith(config.getCmpHost().toString())) {
            cmpWebView.attachJavaScriptInterface();
        } else {
            Log.e(FLOW, "PrivacyFormViewImpl.attachJavascript() not called wrong url" + url);
        }
    }

    @Override
    public void showConsentsWelcomeScreen() {
        showScreenCalledByUser = true;
        performActionWithBuffer(CmpAction.showWelcomeScreen());
    }

    @Override
    public void showConsentsSettingsScreen() {
        showScreenCalledByUser = true;
        performActionWithBuffer(CmpAction.showSettingsScreen());
    }

    /**
     * Chooses between sending now and deferring. Before the page reports ready, actions pile up in
     * actionsQueue. Afterwards they skip the queue.
     */
    private void performActionWithBuffer(String action) {
        if (cmpWebView.isCmpReady()) {
            cmpWebView.performAction(action);
        } else {
            actionsQueue.add(action);
        }
    }

    /**
     * Marks the web view ready before draining the queue, so any action requested while draining
     * is sent directly rather than queued again.
     */
    public void cmpReady() {
        cmpWebView.setCmpReady();
        executeWaitingActions();
    }

    /**
     * Sends queued actions in the order they were requested, then empties the list. For example,
     * setAppUserId followed by showConsentsWelcomeScreen before readiness sends the user id first,
     * then the welcome screen. A second cmpReady call finds the list empty and sends nothing.
     */
    private void executeWaitingActions() {
        if (!actionsQueue.isEmpty()) {
            for (String action : actionsQueue) {
                cmpWebView.performAction(action);
            }
            actionsQueue.clear();
        }
    }

    /**
     * Asks the page for the SDK's vendor consent to the given purposes; the answer comes back
     * through getVendorConsent under the SDK's name.
     */
    public void getCustomSDKConsents(AppSdk appSdk, String vendorId, ConsentPurpose[] purposes) {
        // A new AppSdk is built with the given purposes in place of the SDK's own, keeping its
        // name and vendor.
        performActionWithBuffer(CmpAction.getVendorConsents(new AppSdk(appSdk.getName(), appSdk.getVendor(), purposes)));
    }

    public void setAppUserId(String appUserId) {
        performActionWithBuffer(CmpAction.setAppUserId(appUserId));
    }

    public void getConsentsData() {
        performActionWithBuffer(CmpAction.getConsentsData());
    }

    public void canShowPersonalizedAds() {
        performActionWithBuffer(CmpAction.canShowPersonalizedAds());
    }

    public void getPurposesConsent(ConsentPurpose purpose) {
        performActionWithBuffer(CmpAction.getPurposesConsent(purpose));
    }

    public void getVendorConsent(AppSdk sdk) {
        performActionWithBuffer(CmpAction.getVendorConsents(sdk));
    }

    public boolean isShowScreenCalledByUser() {
        return showScreenCalledByUser;
    }

    /**
     * Callers clear the flag themselves. Nothing in this class resets it after a screen is shown.
     */
    public void resetShowScreenCalledByUser() {
        showScreenCalledByUser = false;
    }

    /**
     * Flushes WebView cookies to storage first so they survive the process exit. Newer API levels
     * use CookieManager.flush, and older ones fall back to CookieSyncManager. Then it asks
     * AlarmManager to fire the app's launch intent 100 ms later and kills the process.
     * FLAG_CANCEL_CURRENT replaces any earlier pending intent that has the same request code.
     */
    @Override
    public void onRestartAppClicked() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
        PendingIntent mPendingIntent = PendingIntent.getActivity(getContext(), 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }
}
