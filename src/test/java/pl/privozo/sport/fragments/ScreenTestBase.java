package pl.privozo.sport.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.List;
import java.util.function.BooleanSupplier;

import pl.privozo.api.news.StandInTestBase;
import pl.privozo.api.news.beans.Configuration;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.requests.SportDisciplinesRequest;
import pl.privozo.sport.internal.utils.AppInfo;

import pl.privozo.sport.SportAppTestBase;

/**
 * Shows the app's screens in their own activities, in the sport application against the news API
 * stand-in.
 */
public abstract class ScreenTestBase extends SportAppTestBase {

    private static ActivityController<?> shown;

    /** The app's request queues stop with the test, so their threads do not outlive it. */
    @org.junit.After
    public void stopQueues() throws Exception {
        pl.privozo.sport.SportApplication sport = (pl.privozo.sport.SportApplication) app;
        sport.getRequestsQueue().stop();
        java.lang.reflect.Field queue = com.android.volley.toolbox.ImageLoader.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        ((com.android.volley.RequestQueue) queue.get(sport.getImageLoader())).stop();
    }

    /**
     * The screens' https requests (the sponsoring banner) are refused at once, by a port that
     * nothing listens on, so none is still waiting when a later test sets its own proxy.
     */
    @org.junit.Before
    public void refuseHttps() throws Exception {
        java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        System.setProperty("https.proxyPort", String.valueOf(port));
    }

    /**
     * Loads the disciplines from the stand-in with the app's request and keeps them where the
     * splash screen does, as after the app's first start.
     */
    protected static List<Discipline> loadDisciplines() throws Exception {
        Configuration configuration = StandInTestBase.call(new SportDisciplinesRequest(Robolectric.buildActivity(Activity.class).create().get()));
        android.app.Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "disciplines_" + AppInfo.getManifestCode(app) + ".json");
        try (Writer writer = new FileWriter(file)) {
            new Gson().toJson(configuration.getDisciplines(), writer);
        }
        return configuration.getDisciplines();
    }

    /** Starts the activity with the intent and brings it to the screen. */
    protected static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shown = controller;
        idle();
        return controller.get();
    }

    /** The user leaves the screen last shown: it finishes and is destroyed. */
    protected static void leave() {
        shown.get().finish();
        shown.pause().stop().destroy();
        idle();
    }

    /** A tap on the preference with that key, as on its row of the screen's list. */
    protected static void tap(android.preference.PreferenceFragment fragment, String key) {
        android.widget.ListView list = (android.widget.ListView) fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof android.preference.Preference && key.equals(((android.preference.Preference) item).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    /** The default preferences as saved to the device's file, read back from there. */
    protected static String savedPreferences() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.app.QueuedWork.waitToFinish();
        File file = new File(app.getDataDir(), "shared_prefs/" + app.getPackageName() + "_preferences.xml");
        return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
    }

    protected static Intent intent(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (15 s at most). */
    protected static void await(BooleanSupplier condition) {
        pl.lordator.testing.MainLooper.idleUntil(condition, 15000);
    }
}
