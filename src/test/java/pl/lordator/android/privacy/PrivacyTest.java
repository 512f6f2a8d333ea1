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
import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import pl.lordator.testing.StaticFields;

/**
 * The consent gate: the consent form with the CMP page (played by CmpPageStandIn), the consent
 * queries, and the check of stored consents against the stand-in consent server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Map<String, Boolean>> hidden = new ArrayList<>();
    private final List<PrivacyFormView> shown = new ArrayList<>();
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
    private Privacy privacy;
    private PrivacyFormView form;
    private CmpPageStandIn page;

    @Before
    public void freshPrivacy() throws Exception {
        StaticFields.set(Privacy.class, "instance", null);
        privacy = Privacy.getInstance();
    }

    /**
     * What the app does at start when the user was never asked: it opens the form on a screen.
     */
    private void openForm() {
        assertTrue(privacy.initialize(app, Color.BLUE, "PRIVACY_APP_ID", Typeface.DEFAULT, callback));
        form = privacy.getPrivacyFormView(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(form);
        page = new CmpPageStandIn((WebView) form.findViewById(ViewIds.webview))
                .vendor("gemius", true).vendor("google", true).vendor("facebook", false)
                .choices(true, false, "P1", "A1", "E1");
    }

    private View view(int id) {
        return form.findViewById(id);
    }

    @Test
    public void consentGivenOnThePageIsKeptAndAnsweredByTheQueries() {
        openForm();
        assertFalse(privacy.didAskUserForConsents());
        form.showConsentsWelcomeScreen();
        page.finishLoading();
        assertEquals(View.VISIBLE, view(ViewIds.webview).getVisibility());
        assertEquals(View.GONE, view(ViewIds.progressbar_loading).getVisibility());

        page.submit();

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
        assertEquals("P1", privacy.getConsentsData().getPubConsent());
        assertEquals("E1", privacy.getConsentsData().getEuConsent());

        boolean[] partner = new boolean[1];
        page.vendor("partner", true);
        privacy.getCustomSDKConsents(new AppSdk("Partner", "partner", new ConsentPurpose[]{ConsentPurpose.MEASUREMENT}),
                "30", new ConsentPurpose[]{ConsentPurpose.MEASUREMENT}, consent -> partner[0] = consent);
        page.pump();
        assertTrue(partner[0]);
    }

    @Test
    public void answeringAgainAfterAnEarlierAnswerOffersARestart() {
        openForm();
        page.finishLoading();
        page.submit();
        assertEquals(1, hidden.size());

        form.showConsentsSettingsScreen();
        page.pump();
        assertEquals(View.VISIBLE, view(ViewIds.webview).getVisibility());
        page.vendor("facebook", true).submit();

        assertEquals(View.VISIBLE, view(ViewIds.restart_app_view).getVisibility());
        assertEquals(1, hidden.size());
        assertTrue(privacy.isSDKConsent(AppSdk.FACEBOOK));
    }

    @Test
    public void pageThatIsNeverReadyLetsTheAppGoOnAndOffersARetry() {
        openForm();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, hidden.size());
        assertFalse(hidden.get(0).get(AppSdk.GEMIUS));
        assertEquals(View.VISIBLE, view(ViewIds.error_view).getVisibility());
        assertTrue(page.loadedUrl().startsWith("http://cmp.example/1746213/preview/index.html?site=PRIVACY_APP_ID"));
        view(ViewIds.retry_button).performClick();
        assertEquals(View.VISIBLE, view(ViewIds.progressbar_loading).getVisibility());
    }

    @Test
    public void storedConsentsRejectedByTheConsentServerOpenTheFormAgain() throws Exception {
        app.getSharedPreferences("consents_cache", Context.MODE_PRIVATE).edit()
                .putBoolean("askUserForConsents", true).putString("consentDataPub", "P1").putString("consentDataAdp", "A1")
                .commit();
        try (StandInServer server = new StandInServer()) {
            server.on("cmp.consents.example/1746213/func/verify", request -> Reply.json("{\"status\":\"EXPIRED\"}"));

            assertTrue(privacy.initialize(app, Color.BLUE, "PRIVACY_APP_ID", Typeface.DEFAULT, callback));
            assertTrue(privacy.didAskUserForConsents());
            idleUntil(() -> !shown.isEmpty(), 5000);

            assertNotNull(shown.get(0));
            assertTrue(calledOnMainThread);
            Request check = server.requestsTo("cmp.consents.example").get(0);
            assertEquals("P1", check.param("pubconsent"));
            assertEquals("A1", check.param("adpconsent"));
            assertTrue(check.header("User-Agent").endsWith("phone)"));
        }
    }
}
