package pl.privozo.sport.internal.utils;

import android.content.Context;

import com.gemius.sdk.GemiusSdk;
import com.gemius.sdk.event.AudienceConfig;
import com.gemius.sdk.event.AudienceEvent;
import com.gemius.sdk.event.EventType;
import com.gemius.sdk.util.SdkContext;

/**
 * Audience page-view hits through the Gemius SDK. Nothing is sent until the app has configured
 * the helper, which it does only after the user's consents are settled.
 */
public final class AnalyticsHelper {

    /**
     * Hit collector and script identifier of the app's audience account (placeholders).
     */
    static final String HIT_COLLECTOR_HOST = "audience.example";
    static final String SCRIPT_IDENTIFIER = "GEMIUS_SCRIPT_ID";

    /**
     * Null until configured. While it is null, hits are dropped and the user agent is returned
     * unchanged.
     */
    private static Context appContext;

    public static synchronized void provideHelperWithAppContext(Context context) {
        // The application context, so holding it in a static field keeps no activity alive.
        appContext = context.getApplicationContext();
        SdkContext.set(appContext);
        AudienceConfig.getSingleton().setHitCollectorHost(HIT_COLLECTOR_HOST);
        AudienceConfig.getSingleton().setScriptIdentifier(SCRIPT_IDENTIFIER);
    }

    public static void disableCookies(Context context) {
        // Works whether or not the helper has been configured.
        GemiusSdk.disableCookies(context.getApplicationContext());
    }

    /**
     * A hit for a part of a screen, such as a tab, a page of a pager or a dialog.
     */
    public static void sendPartialRequest(Context context) {
        sendEvent(context, EventType.PARTIAL_PAGEVIEW);
    }

    /**
     * A hit for a whole new screen.
     */
    public static void sendFullRequest(Context context) {
        sendEvent(context, EventType.FULL_PAGEVIEW);
    }

    /**
     * Appends the app's name and version to a web view's user agent, so its pages are counted as
     * seen in the app.
     */
    public static String getUserAgentForWebView(String currentUserAgent) {
        Context context = appContext;
        if (context == null) {
            return currentUserAgent;
        }
        // The result is the agent, a space, the package and "/" with the versionName, e.g. "UA
        // a.b/1.0". The version part is empty when it cannot be read.
        return currentUserAgent + " " + context.getPackageName() + "/" + AppInfo.getVersion(context);
    }

    /**
     * Synchronized with the setup, so a hit never sees a half-configured helper.
     */
    private static synchronized void sendEvent(Context context, EventType type) {
        if (appContext == null) {
            return;
        }
        // The caller's context goes to the event; the check above only requires that setup has
        // run.
        AudienceEvent event = new AudienceEvent(context);
        event.setEventType(type);
        event.sendEvent();
    }
}
