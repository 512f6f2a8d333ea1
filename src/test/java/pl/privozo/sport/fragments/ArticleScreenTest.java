/*
 * Opens the article pager on a two-item news list. The first test checks one page's rendering,
 * sharing and paging. The second checks a gallery article's picture count and the gallery it
 * opens, whose slideshow reaches a video slide and starts the player. list builds the news list,
 * articleIntent packs it into extras, and page asks the pager's adapter for the fragment at a
 * position. Article content arrives asynchronously, so each test waits for the page's article and
 * its visible scroll view before asserting.
 */
package pl.privozo.sport.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pl.privozo.api.news.beans.NewsList;
import pl.privozo.sport.activities.ArticleActivity;
import pl.privozo.sport.activities.GalleryActivity;
import pl.privozo.sport.activities.VideoPlayerActivity;
import tv.ekstraklasa.R;

public class ArticleScreenTest extends ScreenTestBase {

    /**
     * Builds one item per type, with its id and title numbered by its index. So list("Article",
     * "MediaGallery") yields an article at 0 and a gallery at 1. The ids are what the expected
     * titles, texts and URLs below are built from.
     */
    static NewsList list(String... types) {
        List<NewsList.Item> items = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            NewsList.Item item = new NewsList.Item();
            item.setId("news-ekstraklasa-" + i);
            item.setTitle("Wiadomość " + i);
            item.setType(types[i]);
            items.add(item);
        }
        NewsList list = new NewsList();
        list.setItems(items);
        return list;
    }

    /**
     * The intent carries the chosen item together with the whole list and its index, so the screen
     * has the neighbours its arrows page to.
     */
    static Intent articleIntent(NewsList list, int index) {
        Intent intent = intent(ArticleActivity.class);
        intent.putExtra("item", list.getItems().get(index));
        intent.putExtra("list", list);
        intent.putExtra("index", index);
        intent.putExtra("newsCategory", "Wiadomości");
        return intent;
    }

    static ArticleFragment page(ArticleActivity activity, int position) {
        // The pager view is passed as the container, and the result is cast to ArticleFragment,
        // whose view the tests then read.
        return (ArticleFragment) activity.getAdapter().instantiateItem((ViewGroup) activity.findViewById(R.id.pager), position);
    }

    @Test
    public void rendersEveryBlockSharesAndGoesToTheNextArticle() {
        ArticleActivity activity = show(ArticleActivity.class, articleIntent(list("Article", "MediaGallery"), 0));
        ArticleFragment page = page(activity, 0);
        // Both the article bean and the visible scroll view are awaited, so the blocks are laid
        // out before their text is read.
        await(() -> page.getArticle() != null && page.getView().findViewById(R.id.scroll).getVisibility() == View.VISIBLE);
        View view = page.getView();

        assertEquals("Artykuł news-ekstraklasa-0", ((TextView) view.findViewById(R.id.article_title)).getText().toString());
        assertEquals("Ekstraklasa", ((TextView) view.findViewById(R.id.article_category)).getText().toString());
        // Texts come one view per line, so each contains() checks adjacent blocks in order:
        // heading then body, quote then author, then the two bullets.
        String text = AboutAppTest.textOf(view.findViewById(R.id.article_content));
        assertTrue(text, text.contains("Nagłówek news-ekstraklasa-0\nTreść artykułu news-ekstraklasa-0."));
        assertTrue(text, text.contains("Gramy dalej.\n– Trener"));
        assertTrue(text, text.contains("• pierwszy\n• drugi"));
        assertTrue(text, text.contains("Bramki kolejki"));
        ViewGroup content = (ViewGroup) view.findViewById(R.id.article_content);
        List<String> pages = new ArrayList<>();
        // Each content child holding an item_web WebView is an embed. One embed loads a URL and
        // the other loads inline HTML, so the list gathers whichever the shadow recorded, in child
        // order.
        for (int i = 0; i < content.getChildCount(); i++) {
            WebView web = (WebView) content.getChildAt(i).findViewById(R.id.item_web);
            if (web != null) {
                pages.add(shadowOf(web).getLastLoadedUrl() != null ? shadowOf(web).getLastLoadedUrl()
                        : shadowOf(web).getLastLoadDataWithBaseURL().data);
            }
        }
        assertEquals("[http://live.example/embed/news-ekstraklasa-0.html, <p>Wstawka news-ekstraklasa-0</p>]", pages.toString());
        // At index 0 there is no previous article, so the left arrow is disabled.
        assertFalse(view.findViewById(R.id.article_arrow_left).isEnabled());

        view.findViewById(R.id.article_sharefb).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share link is the sharer URL with the article's page address appended unencoded.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=http://sport.example/news-ekstraklasa-0", share.getDataString());

        // After the looper is idled, the right arrow has moved the pager from item 0 to item 1.
        view.findViewById(R.id.article_arrow_right).performClick();
        idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aGalleryArticleCountsItsPicturesAndOpensTheGalleryWhoseSlideshowPlaysItsVideo() throws Exception {
        // Index 1 is the MediaGallery item, and the first loaded discipline is added as an extra.
        Intent article = articleIntent(list("Article", "MediaGallery"), 1).putExtra("discipline", loadDisciplines().get(0));
        ArticleActivity activity = show(ArticleActivity.class, article);
        ArticleFragment page = page(activity, 1);
        // Position 1 is the page the activity was opened on.
        await(() -> page.getArticle() != null && page.getView().findViewById(R.id.scroll).getVisibility() == View.VISIBLE);

        // three pictures and a video
        assertEquals("4", ((TextView) page.getView().findViewById(R.id.article_image_count)).getText().toString());
        // Tapping the gallery badge starts GalleryActivity, and the test then shows that intent
        // itself.
        page.getView().findViewById(R.id.article_has_gallery).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());

        // the slideshow runs on to the video's slide and opens the player on it
        GalleryActivity gallery = show(GalleryActivity.class, opened);
        // The title reads position over count, so "1 / 4" is the first of four slides.
        assertEquals("1 / 4", gallery.getSupportActionBar().getTitle().toString());
        gallery.onOptionsItemSelected(new RoboMenuItem(R.id.menu_play));
        // Eleven seconds of main-looper time let the slideshow's posted steps advance from slide 1
        // to slide 4. Slide 4 is the video, which starts the player for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11000));
        assertEquals("4 / 4", gallery.getSupportActionBar().getTitle().toString());
        Intent player = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player's id extra is the article id between a fixed prefix and a fixed suffix.
        assertEquals("mvp-" + page.getArticle().getId() + "-gallery", player.getStringExtra("extra_ckm_id"));
    }
}
