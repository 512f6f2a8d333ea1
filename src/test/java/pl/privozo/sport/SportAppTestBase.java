package pl.privozo.sport;

import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.pelvatix.sdk.android.SdkDevice;

import pl.lordator.android.privacy.Privacy;
import pl.privozo.sport.activities.SplashActivity;
import pl.privozo.sport.internal.ui.CustomAlertDialog;
import standin.StandIns;
import standin.news.NewsApiServer;
import tv.ekstraklasa.R;

/**
 * Runs the real application against the stand-in servers, reached as the HTTP(S) proxy, so the
 * app's *.example hosts stay as they are and nothing leaves this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public abstract class SportAppTestBase {

    // Robolectric gives each test a new application.
    protected final Application app = RuntimeEnvironment.getApplication();
    protected StandIns standIns;
    protected NewsApiServer server;

    /**
     * The app starts the coupon SDK once it has consent, so the SDK's singletons left by an
     * earlier test are dropped first.
     */
    @Before
    public void startServers() throws Exception {
        SdkDevice.resetSingletons();
        standIns = new StandIns();
        server = standIns.news;
    }

    /**
     * The consent library is a process-wide singleton; the next test's application gets a new one.
     */
    @After
    public void stopServers() throws Exception {
        standIns.close();
        // The reflection depends on Privacy keeping a static field named "instance"; clearing it
        // makes the next getInstance() build a new one.
        Field instance = Privacy.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The consents as the form leaves them once the user has answered it, with the SDKs that got
     * consent.
     */
    protected void consentGiven(boolean internalAnalytics, String... sdks) {
        // Mode 0 is MODE_PRIVATE; commit() writes synchronously, so the values are stored before
        // the app starts and reads them.
        app.getSharedPreferences("consents_cache", 0).edit()
                .putBoolean("askUserForConsents", true)
                .putBoolean("internalAnalyticsEnabled", internalAnalytics)
                .commit();
        for (String sdk : sdks) {
            // Only the SDKs named get consent; with none named, no SDK has it.
            app.getSharedPreferences("consents_cache_sdk", 0).edit().putBoolean(sdk, true).commit();
        }
    }

    /**
     * Starts the launcher with the intent and runs it until it opens the next screen.
     */
    protected Intent startSplash(Intent launch) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // peek leaves the intent in place, so the get below still returns it; the wait allows up
        // to 20 s.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Runs the main looper for the given time while background threads do their work.
     */
    protected static void idleFor(long millis) {
        // This uses wall time: for 100 ms, the condition turns true after 100 ms, and the 5100 ms
        // timeout gives the condition a 5 s margin before it runs out.
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() >= end, millis + 5000);
    }

    /**
     * The Google Analytics hits sent so far, as the stand-in tracker logs them.
     */
    protected static List<String> gaHits() {
        List<String> hits = new ArrayList<>();
        // The hits come back in the order they were logged under the GAv4 tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            hits.add(item.msg);
        }
        return hits;
    }

    /** The activity's fragment of that class. */
    protected static <F extends android.app.Fragment> F find(Activity activity, Class<F> type) {
        for (android.app.Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Throws instead of returning null, so a missing fragment fails the test right here.
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static CustomAlertDialog latestDialog() {
        // The cast fails if the latest dialog is some other kind of dialog.
        return (CustomAlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String text(CustomAlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static void confirm(CustomAlertDialog dialog) {
        dialog.findViewById(R.id.dialog_custom_confirm).performClick();
    }
}
