package pl.privozo.sport;

import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;

import pl.lordator.android.privacy.ConsentPage;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.activities.FirstUseActivity;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.activities.SplashActivity;
import tv.ekstraklasa.R;

/**
 * Runs the app from its launcher in Robolectric, its host here, against the stand-in servers, and
 * prints what each screen shows; the main screen is saved as target/sport-main-screen.png. Not a
 * test: run it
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
        idleUntil(() -> standIns.ads.getHits().contains("splash/splash audit"), 5000);
        say("Splash: " + texts(splash.getWindow().getDecorView()) + "; its ad showed, pixel hits " + standIns.ads.getHits());
        Activity form = ConsentPage.consentToAll(splash);
        say("Consent form: its page answered with consent to all SDKs; the form "
                + (form.isFinishing() ? "closed" : "is still open"));
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        FirstUseActivity firstUse = Robolectric.buildActivity(FirstUseActivity.class, next).setup().get();
        idleUntil(() -> texts(firstUse.getWindow().getDecorView()).size() > 3, 5000);
        say("First use: " + texts(firstUse.getWindow().getDecorView()));
        firstUse.findViewById(R.id.first_use_start).performClick();

        // used by touch, as a phone is: no list row takes the focus
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(firstUse).getNextStartedActivity()).setup().get();
        View root = main.getWindow().getDecorView();
        idleUntil(() -> texts(root).toString().contains("Wiadomość 0 z"), 10000);
        say("Main screen: " + main.getSupportActionBar().getTitle());
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.add(texts(tabs.getChildTabViewAt(i)).get(0));
        }
        say("  tabs: " + tabTitles);
        ListView drawer = main.findViewById(R.id.main_disciplines);
        List<String> disciplines = new ArrayList<>();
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
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/sport-main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("Screenshot: target/sport-main-screen.png");
        sponsoringBanner(main);
    }

    private static void sponsoringBanner(MainActivity main) {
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
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
