/*
 * Drives the app's push handling from two entry points: a launch intent that carries the push JSON
 * under PUSH_RECEIVE_EVENT, and a broadcast of the push-receive action while MainActivity is
 * running. Both tests use the same PUSH payload. Its userdata id and its title are the values the
 * asserts expect to see again, and laterStart marks consent as answered and the first run as done
 * before each test.
 */
package pl.privozo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import pl.privozo.api.news.beans.NewsList;
import pl.privozo.sport.activities.ArticleActivity;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.internal.ui.CustomAlertDialog;
import pl.privozo.sport.internal.utils.AppPreferences;
import tv.ekstraklasa.R;

/**
 * Push messages: a tap on a push notification starts the app at its article, and a push that
 * arrives while the main screen is shown is offered in a dialog.
 */
public class PushTest extends SportAppTestBase {

    /**
     * The userdata field u is the article id both tests expect back, in the article text and in
     * the item extra. The title is what the dialog body must show, and t is sent as 0 and never
     * checked.
     */
    private static final String PUSH = "{\"title\":\"Gol w Warszawie\",\"userdata\":{\"u\":\"legia-1\",\"t\":0}}";

    @Before
    public void laterStart() {
        consentGiven(true);
        AppPreferences.getInstance().setFirsRun(false);
    }

    @Test
    public void aPushTapOpensItsArticleAndBackLeadsToTheMainScreen() {
        // startSplash runs the splash until it starts its next activity and returns that intent,
        // so the push has already been routed by the time it returns.
        Intent next = startSplash(new Intent(Intent.ACTION_MAIN).putExtra("PUSH_RECEIVE_EVENT", PUSH));

        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        // The splash marks the article intent with rebuild. The back press below then starts
        // MainActivity flagged from_article and finishes the article.
        assertTrue(next.getBooleanExtra("rebuild", false));
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, next).setup().get();
        View root = article.getWindow().getDecorView();
        // The article text arrives asynchronously, so the main looper runs until a view shows the
        // text built from the push id, giving up after 10 s.
        idleUntil(() -> AppStartTest.shows(root, "Artykuł legia-1"), 10000);

        article.onBackPressed();
        Intent main = shadowOf(article).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("from_article", false));
        assertTrue(article.isFinishing());
    }

    @Test
    public void aPushOnTheMainScreenIsOfferedInADialogThatOpensItsArticle() {
        Intent next = startSplash(new Intent(Intent.ACTION_MAIN));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

        // The action is the package name followed by .action.PUSH_MESSAGE_RECEIVE, and the payload
        // goes under pw_data_json_string, the extra that the main screen's receiver reads.
        app.sendBroadcast(new Intent(app.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE")
                .putExtra("pw_data_json_string", PUSH));
        // The 100 ms let the receiver run and the dialog be built before latestDialog reads it.
        idleFor(100);

        CustomAlertDialog dialog = latestDialog();
        assertEquals(app.getString(R.string.push_title), text(dialog, R.id.dialog_custom_title));
        assertEquals("Gol w Warszawie", text(dialog, R.id.dialog_custom_content));
        // Confirming starts ArticleActivity from the main screen with a NewsList.Item, whose id
        // must equal the userdata u value.
        confirm(dialog);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("legia-1", ((NewsList.Item) article.getSerializableExtra("item")).getId());
    }
}
