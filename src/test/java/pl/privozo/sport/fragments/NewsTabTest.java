/*
 * Robolectric tests of the main news tab, using ScreenTestBase helpers to load disciplines, show
 * MainActivity and wait for the news list. The first page fills the list with an advert row
 * followed by twenty news rows. A tap opens the article or video activity with the item and its
 * index. Scrolling to the end loads further pages until a short one, and a refresh brings back
 * only the first page. newsRows reads the fragment's private list by reflection to inspect row
 * types.
 */
package pl.privozo.sport.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import pl.privozo.api.news.beans.AdapterItem;
import pl.privozo.api.news.beans.Advert;
import pl.privozo.api.news.beans.NewsList;
import pl.privozo.sport.activities.ArticleActivity;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.activities.VideoPlayerActivity;
import pl.privozo.sport.fragments.common.AbstractNewsFragment;
import pl.privozo.sport.internal.adapters.NewsListAdapter;
import tv.ekstraklasa.R;

public class NewsTabTest extends ScreenTestBase {

    @Test
    public void listsThePageUnderTheAdvertAndATapOpensThatArticle() throws Exception {
        loadDisciplines();
        MainActivity main = show(MainActivity.class, intent(MainActivity.class));
        MainNewsFragment news = find(main, MainNewsFragment.class);
        RecyclerView list = (RecyclerView) news.getView().findViewById(R.id.recyclerView);
        // 21 rows: one advert plus a page of twenty news items.
        await(() -> list.getAdapter().getItemCount() == 21);

        java.util.List<AdapterItem> rows = newsRows(news);
        assertTrue(rows.get(0) instanceof Advert);
        assertEquals("Wiadomość 0 z news-ekstraklasa", ((NewsList.Item) rows.get(1)).getTitle());
        assertEquals("Wiadomość 19 z news-ekstraklasa", ((NewsList.Item) rows.get(20)).getTitle());

        // Scrolling brings positions 2 and 3 into layout, so their view holders exist.
        list.scrollToPosition(3);
        idle();
        // Position 2 is news item 1 because the advert takes row 0; the index extra is the news
        // index, not the adapter position.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("news-ekstraklasa-1", ((NewsList.Item) article.getSerializableExtra("item")).getId());
        assertEquals(1, article.getIntExtra("index", -1));

        // The next row opens the video player instead, which uses its own extra keys.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("news-ekstraklasa-2", ((NewsList.Item) video.getSerializableExtra("extra_news_list_item")).getId());
        assertEquals(2, video.getIntExtra("extra_news_list_index", -1));
    }

    @Test
    public void scrollingToTheEndPagesOnWithoutGapsAndPullingReloadsTheFirstPage() throws Exception {
        loadDisciplines();
        MainActivity main = show(MainActivity.class, intent(MainActivity.class));
        MainNewsFragment news = find(main, MainNewsFragment.class);
        RecyclerView list = (RecyclerView) news.getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 21);

        list.scrollToPosition(20);
        // While a page loads, a Progress row sits at the end; waiting until the last row is not
        // one means the page has fully arrived.
        await(() -> list.getAdapter().getItemCount() == 41 && !(newsRows(news).get(40) instanceof pl.privozo.api.news.beans.Progress));
        list.scrollToPosition(40);
        // The third page holds only five items, 46 rows in all, which marks the last page.
        await(() -> list.getAdapter().getItemCount() == 46 && !(newsRows(news).get(45) instanceof pl.privozo.api.news.beans.Progress));
        java.util.List<AdapterItem> rows = newsRows(news);
        // Row i must hold news i-1, so pages joined with no gaps, repeats or stray rows.
        for (int i = 1; i < rows.size(); i++) {
            assertEquals("Wiadomość " + (i - 1) + " z news-ekstraklasa", ((NewsList.Item) rows.get(i)).getTitle());
        }
        // past the last page, the spinner row goes again and no more pages are asked for
        list.scrollToPosition(45);
        await(() -> ((NewsListAdapter) list.getAdapter()).isLoading() && list.getAdapter().getItemCount() == 46);

        // Called directly, as a pull-to-refresh gesture would do; the list drops back to a single
        // page.
        news.onRefresh();
        await(() -> list.getAdapter().getItemCount() == 21 && !(newsRows(news).get(20) instanceof pl.privozo.api.news.beans.Progress));
        assertEquals("Wiadomość 0 z news-ekstraklasa", ((NewsList.Item) newsRows(news).get(1)).getTitle());
    }

    /**
     * Failures in reflection become an AssertionError, so the test fails without declaring checked
     * exceptions.
     */
    static java.util.List<AdapterItem> newsRows(AbstractNewsFragment fragment) {
        try {
            java.lang.reflect.Field field = AbstractNewsFragment.class.getDeclaredField("newsList");
            field.setAccessible(true);
            return ((NewsList) field.get(fragment)).getAdapterItems();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
