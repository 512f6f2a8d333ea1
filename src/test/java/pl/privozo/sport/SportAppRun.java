package pl.privozo.sport;

import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.StandInServer.idleUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.lordator.android.privacy.ConsentPage;
import pl.lordator.testing.StandInServer;
import pl.lordator.testing.StandInServer.Reply;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.activities.FirstUseActivity;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.activities.SplashActivity;
import standin.news.NewsApiServer;
import tv.ekstraklasa.R;

/**
 * Runs the app from its launcher in Robolectric, its host here, against the stand-in servers, and
 * prints what each screen shows; the main screen is saved as target/sport-main-screen.png (a
 * wireframe of the laid-out views: Robolectric draws no pixels on this host). Not a test: run it
 * with mvn -B -q test -Dtest=SportAppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp", shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class SportAppRun {

    @Test
    public void run() throws Exception {
        NewsApiServer news = new NewsApiServer(0);
        StandInServer tls = new StandInServer().on("csr.adserver.example/", request -> Reply.json("{\"ads\":[{\"type\":\"empty\"}]}"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(news.getPort()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            say("Application: " + app.getClass().getName());

            Activity splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            say("Splash: " + texts(splash.getWindow().getDecorView()));
            Activity form = ConsentPage.consentToAll(splash);
            say("Consent form: its page answered with consent to all SDKs; the form "
                    + (form.isFinishing() ? "closed" : "is still open"));
            idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000);

            Intent next = shadowOf(splash).getNextStartedActivity();
            FirstUseActivity firstUse = Robolectric.buildActivity(FirstUseActivity.class, next).setup().get();
            idleUntil(() -> texts(firstUse.getWindow().getDecorView()).size() > 3, 5000);
            say("First use: " + texts(firstUse.getWindow().getDecorView()));
            firstUse.findViewById(R.id.first_use_start).performClick();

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
            File shot = new File("target/sport-main-screen.png");
            screenshot(main, shot);
            say("Screenshot: " + shot.getPath());
        } finally {
            news.stop();
            tls.close();
        }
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

    /** Draws the window's visible views as boxes: their background colours, images and texts. */
    static void screenshot(AppCompatActivity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        BufferedImage image = new BufferedImage(root.getWidth(), root.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        draw(g, root);
        g.dispose();
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
    }

    private static void draw(Graphics2D g, View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getBackground() instanceof ColorDrawable) {
            g.setColor(new Color(((ColorDrawable) view.getBackground()).getColor(), true));
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            g.setColor(new Color(0xdddddd));
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
            g.setColor(new Color(0x999999));
            g.setStroke(new BasicStroke(1));
            g.drawRect(at[0], at[1], view.getWidth() - 1, view.getHeight() - 1);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            g.setColor(new Color(text.getCurrentTextColor(), true));
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(9, Math.round(text.getTextSize()))));
            g.drawString(text.getText().toString(), at[0] + text.getPaddingLeft(), at[1] + view.getHeight() / 2 + g.getFont().getSize() / 3);
        }
        if (view instanceof ViewGroup) {
            Graphics2D inside = (Graphics2D) g.create();
            inside.clipRect(at[0], at[1], view.getWidth(), view.getHeight());
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                draw(inside, ((ViewGroup) view).getChildAt(i));
            }
            inside.dispose();
        }
    }
}
