/*
 * Drives the consent gate of Privacy under Robolectric, with fresh servers and a fresh Privacy
 * singleton for each test. A test opens the form in an activity, answers the scripted consent page
 * through ConsentPage, and waits on the main looper with idleUntil. It then checks what the
 * callback recorded and what Privacy answers. The consent check sent at a later start is asserted
 * from the proxy's recorded requests. Preferences written by the form stay in the app, which is
 * how one test's second initialize finds the stored consents.
 */
package pl.lordator.android.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.lordator.android.privacy.internal.model.ConsentPurpose;
import pl.lordator.res.ViewIds;
import pl.lordator.testing.StaticFields;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.StandIns;
import standin.consent.ConsentPageScript;

/**
 * The consent gate: the consent form with the CMP page (standin.consent), the consent queries, and
 * the check of stored consents against the stand-in consent server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyTest {

    /**
     * Host and path without a scheme, which is the form requestsTo matches against the consent
     * server's check requests.
     */
    private static final String VERIFY = "cmp.consents.example/1746213/func/verify";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One map of enabled SDKs per hide call, so its size tells how many times the form closed.
     */
    private final List<Map<String, Boolean>> hidden = new ArrayList<>();
    private final List<PrivacyFormView> shown = new ArrayList<>();
    /**
     * Combined with &= on every callback, so a single call off the main looper leaves it false for
     * the rest of the test.
     */
    private boolean calledOnMainThread = true;
    private final PrivacyCallback callback = new PrivacyCallback() {
        @Override
        public void show(PrivacyFormView form) {
            calledOnMainThread &= Looper.myLooper() == Looper.getMainLooper();
            shown.add(form);
        }

        @Override
        public void hide(PrivacyFormView form, Map<String, Boolean> enabledSdks) {
            calledOnMainThread &= Looper.myLooper() == Looper.getMainLooper();
            hidden.add(enabledSdks);
        }
    };
    private StandIns standIns;
    private Privacy privacy;
    private PrivacyFormView form;

    @Before
    public void freshPrivacy() throws Exception {
        standIns = new StandIns();
        // Clears the singleton before getInstance so each test gets a new Privacy, not one that
        // still holds another test's consents.
        StaticFields.set(Privacy.class, "instance", null);
        privacy = Privacy.getInstance();
    }

    @After
    public void stopServers() throws Exception {
        standIns.close();
    }

    /**
     * What the app does at start when the user was never asked: it opens the form on a screen.
     */
    private void openForm() {
        assertTrue(privacy.initialize(app, Color.BLUE, "PRIVACY_APP_ID", Typeface.DEFAULT, callback));
        form = privacy.getPrivacyFormView(app);
        // The form view is placed in a set-up activity so it has a window; the page in its WebView
        // is only reached through that view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(form);
    }

    /**
     * The user on the welcome screen allows the purposes but the publisher's, and gemius, google and
     * partner, and saves.
     */
    private ConsentPageScript answerTheWelcomeScreen() {
        form.showConsentsWelcomeScreen();
        // shown waits up to 5 s until the WebView is visible and the page shows its consent tool;
        // only then must the loading bar be gone.
        ConsentPageScript page = ConsentPage.shown((WebView) view(ViewIds.webview));
        assertEquals(View.GONE, view(ViewIds.progressbar_loading).getVisibility());
        for (int purpose = 1; purpose <= 5; purpose++) {
            page.purpose(purpose, true);
        }
        // Facebook is refused and the other three vendors are allowed, so later assertions can
        // tell an allowed vendor from a refused one.
        page.vendor("gemius", true).vendor("google", true).vendor("partner", true).vendor("facebook", false)
                .publisher(false).submit();
        // Submitting returns before the app has the consents; the hide callback is the signal that
        // they arrived.
        idleUntil(() -> !hidden.isEmpty(), 5000);
        return page;
    }

    private View view(int id) {
        return form.findViewById(id);
    }

    @Test
    public void consentGivenOnThePageIsKeptAndAnsweredByTheQueries() {
        openForm();
        assertFalse(privacy.didAskUserForConsents());

        ConsentPageScript page = answerTheWelcomeScreen();

        assertEquals(1, hidden.size());
        assertTrue(calledOnMainThread);
        assertTrue(hidden.get(0).get(AppSdk.GEMIUS));
        assertFalse(hidden.get(0).get(AppSdk.FACEBOOK));
        assertFalse(hidden.get(0).get(AppSdk.PELVATIX));
        assertTrue(privacy.didAskUserForConsents());
        assertTrue(privacy.isSDKConsent(AppSdk.GEMIUS));
        assertFalse(privacy.isSDKConsent(AppSdk.DATARINO));
        assertTrue(privacy.canShowPersonalizedAds());
        assertFalse(privacy.isInternalAnalyticsEnabled());
        // Each consent string Privacy stores must equal the one the page produced under the same
        // key.
        assertEquals(page.consents().get("pubConsent"), privacy.getConsentsData().getPubConsent());
        assertEquals(page.consents().get("adpConsent"), privacy.getConsentsData().getAdpConsent());
        assertEquals(page.consents().get("euConsent"), privacy.getConsentsData().getEuConsent());

        // A one-element array lets the lambda record the answer; null means it has not come yet,
        // which is what idleUntil polls for.
        Boolean[] partner = new Boolean[1];
        // The answer arrives through the callback, not as a return value. It is asked for a vendor
        // named "partner", which the welcome screen allowed.
        privacy.getCustomSDKConsents(new AppSdk("Partner", "partner", new ConsentPurpose[]{ConsentPurpose.MEASUREMENT}),
                "30", new ConsentPurpose[]{ConsentPurpose.MEASUREMENT}, consent -> partner[0] = consent);
        idleUntil(() -> partner[0] != null, 5000);
        assertTrue(partner[0]);
    }

    @Test
    public void consentKeptFromThePageIsAcceptedByTheCheckAtTheNextStart() throws Exception {
        openForm();
        answerTheWelcomeScreen();
        // Clearing the singleton stands for the next app start; the preferences remain, while the
        // field privacy still refers to the old instance and supplies the expected consent below.
        StaticFields.set(Privacy.class, "instance", null);

        assertTrue(Privacy.getInstance().initialize(app, Color.BLUE, "PRIVACY_APP_ID", Typeface.DEFAULT, callback));
        // First waits until the check has gone out, then idles a further 500 ms of wall time so
        // that a late show call would be recorded before shown is asserted empty.
        idleUntil(() -> !standIns.proxy.requestsTo(VERIFY).isEmpty(), 5000);
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> System.currentTimeMillis() > end, 5000);

        // The check carries the stored publisher consent as its pubconsent parameter.
        assertEquals(privacy.getConsentsData().getPubConsent(), standIns.proxy.requestsTo(VERIFY).get(0).param("pubconsent"));
        assertTrue(shown.isEmpty());
    }

    @Test
    public void answeringAgainAfterAnEarlierAnswerOffersARestart() {
        openForm();
        answerTheWelcomeScreen();

        // A second answer from the settings screen brings up the restart view instead of another
        // hide call, so hidden stays at one entry.
        form.showConsentsSettingsScreen();
        ConsentPage.shown((WebView) view(ViewIds.webview)).vendor("facebook", true).submit();
        idleUntil(() -> view(ViewIds.restart_app_view).getVisibility() == View.VISIBLE, 5000);

        assertEquals(1, hidden.size());
        assertTrue(privacy.isSDKConsent(AppSdk.FACEBOOK));
    }

    @Test
    public void pageThatIsNeverReadyLetsTheAppGoOnAndOffersARetry() {
        // Answering the page with 503 means it never shows its consent tool.
        standIns.proxy.on("cmp.example/1746213/preview/index.html", request -> Reply.status(503));
        openForm();

        // Ten seconds of main-looper time pass; within them the form must give up, hide with
        // gemius off, and show its error view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, hidden.size());
        assertFalse(hidden.get(0).get(AppSdk.GEMIUS));
        assertEquals(View.VISIBLE, view(ViewIds.error_view).getVisibility());
        // The loaded page URL carries the app id as its site parameter.
        assertTrue(shadowOf((WebView) view(ViewIds.webview)).getLastLoadedUrl()
                .startsWith("http://cmp.example/1746213/preview/index.html?site=PRIVACY_APP_ID"));
        // A retry must show the loading bar again.
        view(ViewIds.retry_button).performClick();
        assertEquals(View.VISIBLE, view(ViewIds.progressbar_loading).getVisibility());
    }

    @Test
    public void storedConsentsRejectedByTheConsentServerOpenTheFormAgain() {
        // Seeds the preferences as if the user had answered before; commit writes synchronously,
        // so initialize already sees the values.
        app.getSharedPreferences("consents_cache", Context.MODE_PRIVATE).edit()
                .putBoolean("askUserForConsents", true).putString("consentDataPub", "P1").putString("consentDataAdp", "A1")
                .commit();

        assertTrue(privacy.initialize(app, Color.BLUE, "PRIVACY_APP_ID", Typeface.DEFAULT, callback));
        assertTrue(privacy.didAskUserForConsents());
        // Rejection of these stored values at the check must lead to the form being shown again
        // through the callback.
        idleUntil(() -> !shown.isEmpty(), 5000);

        assertNotNull(shown.get(0));
        assertTrue(calledOnMainThread);
        Request check = standIns.proxy.requestsTo(VERIFY).get(0);
        assertEquals("P1", check.param("pubconsent"));
        assertEquals("A1", check.param("adpconsent"));
        assertTrue(check.header("User-Agent").endsWith("phone)"));
    }
}
