/*
 * Opens the gallery and the live blog as content does. Each test calls the screen's static
 * startActivity from a plain host activity, takes the intent from the host's shadow and builds the
 * screen from it. The gallery article is built from content blocks made by block, grouped between
 * group_start and group_end markers. The assertions read the action bar title, the caption, the
 * started player intent and the analytics hits.
 */
package pl.privozo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import pl.privozo.api.news.beans.Article;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.OnetImage;
import pl.privozo.sport.activities.ArticleViewType;
import pl.privozo.sport.activities.GalleryActivity;
import pl.privozo.sport.activities.LiveArticleActivity;
import pl.privozo.sport.activities.VideoPlayerActivity;
import pl.privozo.sport.fragments.LiveCategory;
import tv.ekstraklasa.R;

/**
 * The screens that content opens: the gallery with its slideshow, and a live blog.
 */
public class ContentScreensTest extends SportAppTestBase {

    /**
     * Only id and name are set; the name Ekstraklasa shows up in the gallery's analytics label.
     */
    private final Discipline ekstraklasa = new Gson().fromJson("{\"id\":\"ekstraklasa\",\"name\":\"Ekstraklasa\"}", Discipline.class);
    private Activity from;

    @Before
    public void openFromAScreen() {
        consentGiven(true);
        // The host's shadow records the intent that each startActivity call sends.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theGalleryCaptionsItsSlidesHidesTheCaptionOnTapAndPlaysTheVideoSlideInTheSlideshow() {
        Article article = new Article();
        article.setTitle("Galeria meczu");
        article.setType("MediaGallery");
        List<Article.ContentBlock> blocks = new ArrayList<>();
        // Two groups follow: a photo with a heading and a paragraph, then a video. They match the
        // 2 in the 1 / 2 title.
        blocks.add(block("group_start", null, null));
        blocks.add(block("heading", "Bramka", null));
        blocks.add(block("paragraph", "Strzał z woleja", null));
        OnetImage photo = new OnetImage("http://static.example/img/goal.png");
        photo.setSource("PAP");
        blocks.add(block("image", null, photo));
        blocks.add(block("group_end", null, null));
        blocks.add(block("group_start", null, null));
        // A video block with a thumbnail; its id and type go into the player intent checked below.
        Article.ContentBlock video = block("video", "Skrót", new OnetImage("http://static.example/img/video.png"));
        video.setVideoId("mvp-9");
        video.setVideoType("mvp");
        blocks.add(video);
        blocks.add(block("group_end", null, null));
        article.setGallery(blocks);

        // Wiadomości is passed as the section; it comes first in the Open hit's label.
        GalleryActivity.startActivity(from, article, "Wiadomości", ekstraklasa);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        assertEquals("1 / 2", gallery.getSupportActionBar().getTitle().toString());
        TextView caption = gallery.findViewById(R.id.gallery_description);
        // Source, a bar and the heading, then the paragraph on a new line: PAP | Bramka, then
        // Strzał z woleja.
        assertEquals("PAP | Bramka\nStrzał z woleja", caption.getText().toString());
        // One toggle hides both the caption and the action bar.
        gallery.toggleDisplay();
        assertEquals(View.GONE, caption.getVisibility());
        assertFalse(gallery.getSupportActionBar().isShowing());

        // Starts the slideshow; 3.6 s of looper time then moves it on to the second slide, the
        // video.
        gallery.onOptionsItemSelected(new RoboMenuItem(R.id.menu_play));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));

        assertEquals("2 / 2", gallery.getSupportActionBar().getTitle().toString());
        // The video slide starts the player for a result, with the block's video id and the OTHER
        // source.
        ShadowActivity.IntentForResult player = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(VideoPlayerActivity.class.getName(), player.intent.getComponent().getClassName());
        assertEquals("mvp-9", player.intent.getStringExtra("extra_ckm_id"));
        assertEquals(ArticleViewType.OTHER, player.intent.getSerializableExtra("extra_video_source"));
        String hits = gaHits().toString();
        // Label order: section, discipline name, article type, title.
        assertTrue(hits, hits.contains("&ea=Open, &ec=Gallery, &el=Wiadomości|Ekstraklasa|MediaGallery|Galeria meczu"));
        assertTrue(hits, hits.contains("&ea=HideDescription, &ec=Gallery"));
    }

    @Test
    public void aGalleryWithoutAPictureOpensWithNoSlides() {
        Article article = new Article();
        article.setTitle("Galeria bez zdjęć");
        article.setType("MediaGallery");
        // One group with a heading and no image or video.
        article.setGallery(new ArrayList<>(Arrays.asList(block("group_start", null, null),
                block("heading", "Bramka", null), block("group_end", null, null))));

        GalleryActivity.startActivity(from, article, "Wiadomości", ekstraklasa);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        // A group with no picture gives no slide, so the pager's adapter holds nothing.
        assertEquals(0, gallery.<ViewPager>findViewById(R.id.pager).getAdapter().getCount());
    }

    @Test
    public void aLiveBlogShowsItsPageAndOffersSharing() {
        // Opens the live blog by its id, in the LIVE_NOW category.
        LiveArticleActivity.startActivity(from, "live-ekstraklasa-0", LiveCategory.LIVE_NOW, ekstraklasa);
        LiveArticleActivity live = Robolectric.buildActivity(LiveArticleActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        assertEquals(app.getString(R.string.live_title), live.getSupportActionBar().getTitle().toString());
        WebView page = live.findViewById(R.id.live_article_web_view);
        // The URL is loaded asynchronously, so the test waits up to 10 s for one.
        idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 10000);
        assertEquals("http://live.example/live-ekstraklasa-0.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // The share item must be in the toolbar's menu.
        assertTrue(live.<Toolbar>findViewById(R.id.toolbar).getMenu().findItem(R.id.menu_share) != null);
    }

    /**
     * Builds one content block; a null text or image leaves that field null.
     */
    private static Article.ContentBlock block(String type, String text, OnetImage image) {
        Article.ContentBlock block = new Article.ContentBlock();
        block.setType(type);
        block.setText(text);
        block.setImage(image);
        return block;
    }
}
