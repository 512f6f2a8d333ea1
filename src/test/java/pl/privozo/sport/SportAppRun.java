/*
 * Each step waits on the main looper with idleUntil for a visible sign that the previous step is
 * done, such as an ad hit, a started activity or a text. It then builds the next activity by hand
 * from the intent the previous one recorded, because Robolectric only records starts and never
 * launches the activity. Results are printed, not asserted, so a run goes on past screens that
 * look wrong. The banner and coupon screens are reached through helpers from AppStartTest and
 * CouponScreensTest, and texts flattens each view tree into the strings printed.
 */
package pl.privozo.sport;

import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.pelvatix.sdk.android.SdkDevice;

import pl.lordator.android.privacy.AppSdk;
import pl.lordator.android.privacy.ConsentPage;
import pl.lordator.android.privacy.Privacy;
import pl.lordator.android.privacy.internal.ConsentData;
import pl.lordator.player.PlayerView;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.activities.FirstUseActivity;
import pl.privozo.sport.activities.GemiusPlayerActivity;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.activities.SplashActivity;
import pl.privozo.sport.activities.VideoPlayerActivity;
import standin.gemius.GemiusServer;
import tv.ekstraklasa.R;

/**
 * Runs the app from its launcher in Robolectric, its host here, against the stand-in servers, and
 * prints what each screen shows; the main screen is saved as target/sport-main-screen.png. Then it
 * plays a short video from the news list and lists the coupons. Not a test: run it
 * with mvn -B -q test -Dtest=SportAppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class SportAppRun extends SportAppTestBase {

    @Test
    public void run() throws Exception {
        say("Application: " + app.getClass().getName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The splash ad counts as shown once the ads server has recorded the splash audit hit,
        // waiting up to 5 s.
        idleUntil(() -> standIns.ads.getHits().contains("splash/splash audit"), 5000);
        say("Splash: " + texts(splash.getWindow().getDecorView()) + "; its ad showed, pixel hits " + standIns.ads.getHits());
        // The activity consentToAll returns is treated as the form, and whether it finished is
        // only reported, not required.
        Activity form = ConsentPage.consentToAll(splash);
        say("Consent form: the user accepted all on its page; the form " + (form.isFinishing() ? "closed" : "is still open"));
        ConsentData stored = Privacy.getInstance().getConsentsData();
        say("  consent strings kept: pubConsent=" + stored.getPubConsent() + " adpConsent=" + stored.getAdpConsent()
                + " euConsent=" + stored.getEuConsent());
        // A TreeMap sorts the SDK consents by key, so the printed line has the same order on every
        // run.
        say("  SDK consents kept: " + new TreeMap<>(Privacy.getInstance().getSDKConsents(AppSdk.getAllSdk())));
        // peek leaves the intent in place, so getNextStartedActivity below can still take it once
        // the wait of up to 20 s ends.
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        FirstUseActivity firstUse = Robolectric.buildActivity(FirstUseActivity.class, next).setup().get();
        // More than three visible texts is taken as the sign that the first-use screen has been
        // filled.
        idleUntil(() -> texts(firstUse.getWindow().getDecorView()).size() > 3, 5000);
        say("First use: " + texts(firstUse.getWindow().getDecorView()));
        firstUse.findViewById(R.id.first_use_start).performClick();

        // used by touch, as a phone is: no list row takes the focus
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        // The start button's click recorded this intent on firstUse, and the main screen is built
        // from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(firstUse).getNextStartedActivity()).setup().get();
        View root = main.getWindow().getDecorView();
        // News rows are titled Wiadomość n z …, so a row 0 title marks the list as loaded.
        idleUntil(() -> texts(root).toString().contains("Wiadomość 0 z"), 10000);
        say("Main screen: " + main.getSupportActionBar().getTitle());
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        List<String> tabTitles = new ArrayList<>();
        // getChildTabViewAt only finds indicators because RealTabHost lets the framework's TabHost
        // add them. The first text of each indicator is taken as the tab title.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.add(texts(tabs.getChildTabViewAt(i)).get(0));
        }
        say("  tabs: " + tabTitles);
        ListView drawer = main.findViewById(R.id.main_disciplines);
        List<String> disciplines = new ArrayList<>();
        // ListView.getCount counts the adapter's items, so disciplines scrolled off screen are
        // listed as well, read as Discipline objects rather than from views.
        for (int i = 0; i < drawer.getCount(); i++) {
            disciplines.add(((Discipline) drawer.getItemAtPosition(i)).getName());
        }
        say("  disciplines (drawer): " + disciplines);
        List<String> titles = new ArrayList<>();
        for (String text : texts(root)) {
            if (text.startsWith("Wiadomość ")) {
                titles.add(text);
            }
        }
        say("  first news: " + titles);
        sponsoringBanner(main);
        // Drawing the decor view into a bitmap relies on the class's NATIVE graphics mode, and the
        // w360dp-h720dp qualifiers fix the screen size in dp.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory, which is the project root
        // under the Maven command in the class comment.
        try (FileOutputStream out = new FileOutputStream("target/sport-main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("Screenshot: target/sport-main-screen.png");
        audienceHits();
        playShortVideo(main);
        listCoupons(main);
    }

    /** The hits that the Gemius audience collector stand-in got, and their script ids. */
    private void audienceHits() {
        // Waits up to 10 s for the first collector hit. Hits can keep arriving, so collected is
        // read again for the count and ids.
        idleUntil(() -> !collected().isEmpty(), 10000);
        Set<String> scriptIds = new TreeSet<>();
        for (GemiusServer.Hit hit : collected()) {
            for (GemiusServer.Event event : hit.events) {
                // The TreeSet drops repeated ids and sorts the rest, so an id shared by many
                // events prints once.
                scriptIds.add(event.params.get("id"));
            }
        }
        say("Gemius audience hits: " + collected().size() + ", script id " + scriptIds);
    }

    private List<GemiusServer.Hit> collected() {
        List<GemiusServer.Hit> hits = new ArrayList<>();
        for (GemiusServer.Hit hit : standIns.gemius.hits()) {
            // hits() can hold requests to other hosts as well, and only those to the collector
            // host are kept.
            if (hit.host.equals(GemiusServer.COLLECTOR_HOST)) {
                hits.add(hit);
            }
        }
        return hits;
    }

    /**
     * Opens More › Kupony rabatowe as the user does, once the system has run the coupon SDK's
     * start (it registers with its backend's stand-in and the app binds its coupon service), and
     * prints the coupons listed.
     */
    private void listCoupons(MainActivity main) throws Exception {
        // SdkDevice talks to the coupon SDK's backend through standIns and must be closed whatever
        // happens, hence the finally.
        SdkDevice device = new SdkDevice(standIns);
        try {
            device.awaitAppServiceBound();
            // The permission is granted before the coupon screen opens, so a location request made
            // on opening is already answered.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // the user allows it when asked
            RecyclerView list = CouponScreensTest.openCoupons(main).findViewById(R.id.recycler_view);
            // Waits through the device until the recycler has bound at least one coupon row.
            device.await(() -> list.getChildCount() > 0);
            List<String> coupons = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each row's visible texts are joined with " | " into one entry.
                coupons.add(String.join(" | ", texts(list.getChildAt(i))));
            }
            say("Coupons (More › Kupony rabatowe): " + coupons);
        } finally {
            device.close();
        }
    }

    /**
     * Taps the news list's first short video (the row with the video overlay) and plays it as the
     * app does: the trampoline loads the article and starts the timed player, which asks the ad
     * server for a pre-roll; the user accepts the mobile-network warning.
     */
    private void playShortVideo(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Drawables loaded from the same resource share one ConstantState, so comparing it by
        // identity picks out the video overlay from other overlay images.
        Drawable.ConstantState videoOverlay = main.getDrawable(R.drawable.overlay_video).getConstantState();
        View row = null;
        // The loop scans positions from 0 and resets row to null for each row without the video
        // overlay, so it stops at the first video row.
        for (int i = 0; row == null; i++) {
            list.scrollToPosition(i);
            idleUntil(() -> true, 1000);
            row = list.findViewHolderForAdapterPosition(i).itemView;
            ImageView overlay = row.findViewById(R.id.item_overlay);
            row = overlay != null && overlay.getDrawable() != null && overlay.getDrawable().getConstantState() == videoOverlay ? row : null;
        }
        say("Short video: " + texts(row));
        row.performClick();
        VideoPlayerActivity trampoline = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        idleUntil(() -> shadowOf(trampoline).peekNextStartedActivityForResult() != null, 10000);
        // The dialog that is current now is kept, so the wait below can tell when the player opens
        // a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        // Robolectric's MediaPlayer, on which the player plays the ads, plays each for 15 seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        // The player is built only after the media info provider is set, so every MediaPlayer it
        // creates gets the 15 s duration.
        Activity player = Robolectric.buildActivity(GemiusPlayerActivity.class,
                shadowOf(trampoline).getNextStartedActivityForResult().intent).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before, 10000);
        // The cast is to the support library's AlertDialog, not the app's CustomAlertDialog. Its
        // positive button accepts the warning.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        say("  player asks: " + texts(warning.getWindow().getDecorView()));
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ViewGroup content = player.findViewById(android.R.id.content);
        // The PlayerView is taken as the last child of the content frame, where the player
        // activity puts it.
        PlayerView view = (PlayerView) content.getChildAt(content.getChildCount() - 1);
        // Each check moves the looper clock on 500 ms so the media time advances, and the wait
        // ends once the main stream reports at least 5 s played.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return view.getMainStreamTime() >= 5;
        }, 20000);
        // Prints true if the proxy saw any request to the ad server's ads path.
        say("  pre-roll asked from the ad server: " + !standIns.proxy.requestsTo("pubads.g.doubleclick.net/gampad/ads").isEmpty());
        say("  playing: " + view.isPlaying() + ", at " + view.getMainStreamTime() + " s; on screen: " + texts(view));
    }

    private static void sponsoringBanner(MainActivity main) {
        // Clicking the banner records an activity start, and that intent's data string is printed
        // as the banner's target.
        View banner = AppStartTest.sponsoringBanner(main);
        banner.performClick();
        say("Sponsoring banner: at the head of the news list, " + banner.getWidth() + "x" + banner.getHeight()
                + " px; a tap opens " + shadowOf(main).getNextStartedActivity().getDataString());
    }

    private static void say(String line) {
        System.out.println(line);
    }

    /** The texts that the visible views under the root show, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE is skipped together with its whole subtree, and empty
        // TextViews add nothing.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                // The recursion is depth first, so the texts come out in child index order, parent
                // before children.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
