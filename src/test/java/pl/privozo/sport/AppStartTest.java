package pl.privozo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.gemius.sdk.GemiusHits;
import com.gemius.sdk.event.queue.GemiusQueues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

import pl.lordator.android.privacy.AppSdk;
import pl.lordator.android.privacy.ConsentPage;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.activities.FirstUseActivity;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.activities.PrivacyActivity;
import pl.privozo.sport.activities.SplashActivity;
import pl.privozo.sport.ads.SponsoringAd;
import pl.privozo.sport.fragments.MainNewsFragment;
import pl.privozo.sport.internal.utils.AppPreferences;
import pl.privozo.sport.internal.utils.DisciplineLoader;
import standin.gemius.GemiusServer.Event;
import tv.ekstraklasa.R;

/**
 * The app from its launcher: consent gate, the splash with the configuration, first use and the
 * main screen.
 */
public class AppStartTest extends SportAppTestBase {

    /**
     * The intent a launcher tap sends (MAIN with the LAUNCHER category), so the splash starts as
     * it does on a real launch.
     */
    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * No consent and no first-use run are stored here, so this covers the whole first start: the
     * consent form, the saved configuration, first use and the main screen with its banner.
     */
    @Test
    public void firstStartAsksForConsentSavesTheConfigurationAndGoesThroughFirstUseToTheMainScreen() throws Exception {
        // setup() takes the splash through create, start, resume and visible, so its work is under
        // way before the ad check below.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        // the splash shows the ad booked for it, and counts its impression
        idleUntil(() -> standIns.ads.getHits().contains("splash/splash audit"), 5000);
        assertEquals("Partner: Sklep Kibica", ((TextView) splash.findViewById(R.id.advertTitle)).getText().toString());
        // The form that consentToAll returns must be finishing, which hands the flow back to the
        // splash.
        Activity form = ConsentPage.consentToAll(splash);
        assertTrue(form.isFinishing());
        // Allows up to 20 s for the splash to start its next screen; peek leaves the intent
        // queued, so getNextStartedActivity below still gets it.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(splash).getNextStartedActivity();

        // A first run leads to FirstUseActivity, where a later start goes straight to MainActivity
        // (see laterStartGoesStraightToTheMainScreen).
        assertEquals(FirstUseActivity.class.getName(), next.getComponent().getClassName());
        List<String> names = new ArrayList<>();
        // Reads the disciplines the splash saved: each must have a non-empty icon file, and
        // together they must match the list asserted below, in that order.
        for (Discipline discipline : DisciplineLoader.loadDisciplines(app)) {
            names.add(discipline.getName());
            assertTrue(discipline.getIconFile(app).length() > 0);
        }
        assertEquals("[Ekstraklasa, Legia Warszawa, Lech Poznań, Piłka nożna, Siatkówka]", names.toString());
        // A push token must already be stored when the splash moves on.
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(app).getString("gcm_token", null));

        // First use is built from the very intent the splash started, extras included.
        ActivityController<FirstUseActivity> firstUse = Robolectric.buildActivity(FirstUseActivity.class, next).setup();
        firstUse.get().findViewById(R.id.first_use_start).performClick();
        Intent main = shadowOf(firstUse.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The first-use screen is run through to destroy before the preferences are read.
        firstUse.pause().stop().destroy();
        assertFalse(AppPreferences.getInstance().isFirsRun());
        // the choices offered on the first use, left as they were, are kept
        assertTrue(AppPreferences.getInstance().isPelvatixNotificationEnabled());
        assertEquals("[ekstraklasa]", PreferenceManager.getDefaultSharedPreferences(app)
                .getStringSet("notificationsNews", null).toString());
        // and sent to the push API, with the app's id
        idleUntil(() -> server.getSubscriptions().size() == 1, 5000);
        assertEquals("ekstraklasa/wszystkie/wazne", server.getSubscriptions().get(0).get("subscriptions").getAsString());
        assertEquals("PUSH_APP_ID", server.getSubscriptions().get(0).get("applicationId").getAsString());

        // used by touch, as a phone is: no list row takes the focus, so the list keeps its head in view
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // Touch mode is set before the main screen is built, so it applies from the first layout.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TabWidget tabs = mainActivity.findViewById(android.R.id.tabs);
        List<String> tabTitles = new ArrayList<>();
        // Reads each tab's label from its tab_text view, in tab order.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_text)).getText().toString());
        }
        assertEquals("[Wiadomości, Wyniki, Na żywo, Ekstraklasa, Więcej]", tabTitles.toString());
        assertEquals("Sport", mainActivity.getSupportActionBar().getTitle().toString());
        View root = mainActivity.getWindow().getDecorView();
        idleUntil(() -> shows(root, "Wiadomość 0 z news-ekstraklasa"), 10000);
        // the news list starts with the sponsoring banner, in the booked ad's 6:1 shape
        View banner = sponsoringBanner(mainActivity);
        // A 6:1 shape: a 720 px wide banner must be 120 px high. Integer division drops any
        // remainder of the width.
        assertEquals(banner.getWidth() / 6, banner.getHeight());
    }

    /**
     * The sponsoring banner at the head of the main screen's news list (the screen used by touch),
     * once it shows: on the screen it fetches the booked ad, which it shows once the user has
     * scrolled the list away and back.
     */
    static View sponsoringBanner(MainActivity main) {
        // find returns the news fragment in the activity; adapter position 0 of its RecyclerView
        // holds the banner.
        RecyclerView news = find(main, MainNewsFragment.class).getView().findViewById(R.id.recyclerView);
        // The head turns into a SponsoringAd only after later work, so the clock is stepped until
        // it does.
        advanceUntil(() -> head(news) instanceof SponsoringAd);
        View banner = head(news);
        // Robolectric never reports the window shown (and shown, it would draw every frame): the banner hears it
        banner.dispatchWindowVisibilityChanged(View.VISIBLE);
        // One second of looper time lets work posted after the visibility change run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Scrolling to position 10 pushes the head row off screen; the wait below ends once the
        // banner view is detached from the window.
        news.scrollToPosition(10);
        advanceUntil(() -> !banner.isAttachedToWindow());
        news.scrollToPosition(0);
        // Requires the same banner view back at the head, shown and laid out with a height, so the
        // caller's size check reads a real layout.
        advanceUntil(() -> head(news) == banner && banner.isShown() && banner.getHeight() > 0);
        return banner;
    }

    /**
     * Returns the first child of the row at adapter position 0, or null when that row is not laid
     * out (for example scrolled away). A null head simply fails the callers' checks.
     */
    private static View head(RecyclerView list) {
        RecyclerView.ViewHolder head = list.findViewHolderForAdapterPosition(0);
        return head == null ? null : ((ViewGroup) head.itemView).getChildAt(0);
    }

    /** Runs the app, its clock going on, until the condition holds. */
    private static void advanceUntil(BooleanSupplier condition) {
        // Each poll moves the main looper's clock on by 100 ms and then tests, so delayed posts
        // get to run; 10000 is the limit passed to idleUntil.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 10000);
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() {
        // With consent stored and the first-run flag cleared, the splash skips both the form and
        // first use.
        consentGiven(true);
        AppPreferences.getInstance().setFirsRun(false);

        Intent next = startSplash(launcher());

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The main screen is started with app_start set to true; the false default means an intent
        // without the extra fails here.
        assertTrue(next.getBooleanExtra("app_start", false));
    }

    @Test
    public void theLaunchTimeIsReportedOnlyWithInternalAnalyticsConsent() {
        AppPreferences.getInstance().setFirsRun(false);
        consentGiven(false);
        showMainScreen();
        idleFor(500);
        // This only shows that no report came within those 500 ms.
        assertFalse(server.getPings().toString().contains("TINIT="));

        consentGiven(true);
        showMainScreen();
        idleUntil(() -> server.getPings().toString().contains("TINIT="), 5000);
    }

    @Test
    public void withGemiusConsentTheMainScreenIsCountedByTheAudienceCollector() throws Exception {
        // awaitEvent below accepts any event (event -> true), so the Gemius queues are started
        // afresh before the main screen shows.
        GemiusQueues.startAfresh(app);
        AppPreferences.getInstance().setFirsRun(false);
        consentGiven(true, AppSdk.GEMIUS);
        showMainScreen();

        Event view = GemiusHits.awaitEvent(standIns.gemius, event -> true);
        // The hit carries the app's script id and the view event type.
        assertEquals("GEMIUS_SCRIPT_ID", view.params.get("id"));
        assertEquals("view", view.params.get("et"));
    }

    /**
     * Builds the main screen from the intent the splash starts, then waits until the first news
     * item shows. The launch-time test calls it twice in a row, once for each consent state.
     */
    private void showMainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startSplash(launcher())).setup().get();
        View root = main.getWindow().getDecorView();
        idleUntil(() -> shows(root, "Wiadomość 0 z news-ekstraklasa"), 10000);
    }

    @Test
    public void withoutConsentTheSplashOpensTheConsentFormAndLoadsNothing() {
        // No consent is stored in this test.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();

        // Without consent, the first screen the splash starts is the privacy form, asked to show
        // its welcome screen.
        Intent form = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getBooleanExtra("show_welcome_screen", false));
        // After 4 s of idling the splash has started nothing else and no disciplines are saved.
        idleFor(4000);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        assertTrue(DisciplineLoader.loadDisciplines(app).isEmpty());
    }

    @Test
    public void offlineTheSplashShowsTheConnectionErrorAndClosesOnIt() {
        consentGiven(true);
        // With no active network set, ConnectivityManager reports the device offline before the
        // splash starts.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();

        assertTrue(latestDialog().isShowing());
        assertEquals(app.getString(R.string.error_connection_content), text(latestDialog(), R.id.dialog_custom_content));
        // Confirming the connection error closes the splash.
        confirm(latestDialog());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aConfigurationThatKeepsFailingIsRetriedThenEndsInTheConnectionError() {
        consentGiven(true);
        // The proxy's handler for the configuration host returns null for every request, which the
        // test treats as a configuration that keeps failing.
        standIns.proxy.on("sportapps.example/", request -> null);

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        // Up to five rounds, each running idleFor(500) and then 1 s of looper clock so delayed
        // retries run; the loop stops early once a dialog appears.
        for (int second = 0; second < 5 && latestDialog() == null; second++) {
            idleFor(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals(app.getString(R.string.error_connection_content), text(latestDialog(), R.id.dialog_custom_content));
        // After the error, the splash has not moved on to any screen.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void theMainScreenWithoutDisciplinesOnlyShowsTheErrorAndCloses() {
        consentGiven(true);

        // Built directly, without running the splash first, so no configuration is loaded in this
        // test.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // The only thing the main screen shows is the error dialog; confirming it finishes the
        // activity.
        confirm(latestDialog());
        assertTrue(main.get().isFinishing());
        main.pause().stop().destroy();
    }

    /**
     * True when any TextView in the tree shows exactly this text; the depth-first search is
     * MainScreenTest.find.
     */
    static boolean shows(View view, String text) {
        return MainScreenTest.find(view, text) != null;
    }
}
