/*
 * Runs each news request against the test server's data and checks the beans field by field. The
 * base class's call helper returns a request's parsed result, and its failure helper returns the
 * error. Some requests chain: list items feed the article requests, ScoreTablesRequest's
 * descriptions are then filled by ScoreTableRequest, and a Discipline built by hand drives
 * TeamInfoRequest. The last test reads back the body the server recorded for a push subscription.
 */
package pl.privozo.api.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import com.google.gson.JsonObject;

import org.junit.Test;

import pl.privozo.api.news.beans.Article;
import pl.privozo.api.news.beans.Configuration;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.LiveBlog;
import pl.privozo.api.news.beans.NewsList;
import pl.privozo.api.news.beans.ScoreTable;
import pl.privozo.api.news.beans.TeamInfo;
import pl.privozo.api.news.date.DateUtils;
import pl.privozo.api.news.errors.NewsRequestQueue;
import pl.privozo.api.news.requests.ArticleDetailRequest;
import pl.privozo.api.news.requests.LiveBlogUrlRequest;
import pl.privozo.api.news.requests.LiveBlogsRequest;
import pl.privozo.api.news.requests.NewsListRequest;
import pl.privozo.api.news.requests.PushConfigRequest;
import pl.privozo.api.news.requests.ScoreTableRequest;
import pl.privozo.api.news.requests.ScoreTablesRequest;
import pl.privozo.api.news.requests.SportDisciplinesRequest;
import pl.privozo.api.news.requests.TeamInfoRequest;

/** Each job of the news API client, over JSON-RPC on the application's Volley queue. */
public class NewsApiJobsTest extends StandInTestBase {

    @Test
    public void configurationListsDisciplinesWithTeamsFlattened() throws Exception {
        // Five entries, with league disciplines and teams in one list. The first is the main
        // ekstraklasa discipline with its news list, live path and icon.
        Configuration configuration = call(new SportDisciplinesRequest(activity));

        List<Discipline> disciplines = configuration.getDisciplines();
        assertEquals(5, disciplines.size());
        Discipline league = disciplines.get(0);
        assertEquals("ekstraklasa", league.getId());
        assertTrue(league.isMainDiscipline());
        assertEquals("news-ekstraklasa", league.getNewsList());
        assertEquals("live-ekstraklasa", league.getLivePath());
        assertEquals("http://static.example/icons/ekstraklasa.png", league.getIcon().getUrl());
        // The second score group's first table carries the add-to-calendar flag.
        Discipline.Scores fixtures = league.getScores().get(1);
        assertEquals("ekstraklasa-round-2", fixtures.getTables().get(0).getId());
        assertTrue(fixtures.getTables().get(0).isAddToCalendar());
        // A team sits in the same list, marked as a team discipline and given a description id.
        Discipline team = disciplines.get(2);
        assertEquals("Lech Poznań", team.getName());
        assertTrue(team.isTeamDiscipline());
        assertEquals("team-lech", team.getDescriptionId());
        assertFalse(configuration.isExclusiveCampaignEnabled());
    }

    @Test
    public void newsPagesFollowOneAnother() throws Exception {
        NewsListRequest request = new NewsListRequest(activity, "news-ekstraklasa");
        // A first page of 20 items. The date string with a +0100 offset must give the same instant
        // as DateUtils.convertFromJson, and the image keeps its width and source caption.
        List<NewsList.Item> first = call(request).getItems();
        assertEquals(20, first.size());
        NewsList.Item item = first.get(0);
        assertEquals("news-ekstraklasa-0", item.getId());
        assertEquals("Article", item.getType());
        assertEquals(DateUtils.convertFromJson("2018-03-10T12:00:00+0100"), item.getDate());
        assertEquals(640, item.getImage().getWidth());
        assertEquals("Fot. PAP", item.getImage().getSource());

        // Starting point 40 gives page number 2 and five items, the first of them item 40.
        request.setStartingPoint(40);
        List<NewsList.Item> last = call(request).getItems();
        assertEquals(2, request.getPageNr());
        assertEquals(5, last.size());
        assertEquals("news-ekstraklasa-40", last.get(0).getId());
    }

    @Test
    public void pastTheLastItemTheListIsExhausted() {
        NewsListRequest request = new NewsListRequest(activity, "news-ekstraklasa");
        // Starting at 60, past the served items, fails with NewsRequestQueue, the same type that
        // the Empty list error maps to in ApiParsersTest.
        request.setStartingPoint(60);
        assertTrue(failure(request) instanceof NewsRequestQueue);
    }

    @Test
    public void articleHasItsBlocksAndGalleryItsImages() throws Exception {
        // The first three items are used below as a text article, a gallery and a video article.
        List<NewsList.Item> items = call(new NewsListRequest(activity, "news-pilka-nozna")).getItems();

        Article article = call(new ArticleDetailRequest(activity, items.get(0)));
        assertEquals("news-pilka-nozna-0", article.getId());
        assertEquals("http://sport.example/news-pilka-nozna-0", article.getUrlToShare());
        assertEquals("Ekstraklasa", article.getCategory());
        assertEquals("PAP", article.getSource().getName());
        // Each block type appears once in this order. Index 3, the quotation, has the caption, and
        // index 6, the url block, holds its embed address as text; playlist blocks are also listed
        // apart by id.
        List<String> types = Arrays.asList("heading", "paragraph", "image", "quotation", "unordered_list", "playlist", "url", "html");
        assertEquals(types.size(), article.getContent().size());
        for (int i = 0; i < types.size(); i++) {
            assertEquals(types.get(i), article.getContent().get(i).getType());
        }
        assertEquals("Trener", article.getContent().get(3).getCaption());
        assertEquals("playlist-news-pilka-nozna-0", article.getPlayListBlocks().get(0).getId());
        assertEquals("http://live.example/embed/news-pilka-nozna-0.html", article.getContent().get(6).getText());
        // An article without pictures has an empty gallery, not null.
        assertTrue(article.getGallery().isEmpty());

        Article gallery = call(new ArticleDetailRequest(activity, items.get(1)));
        assertEquals(12, gallery.getGallery().size()); // three pictures and a video, each in its own group
        // Gallery entry 1 holds an image 360 pixels high.
        assertEquals(360, gallery.getGallery().get(1).getImage().getHeight());

        Article video = call(new ArticleDetailRequest(activity, items.get(2)));
        // Video blocks are also listed apart, each with the id of its video.
        assertEquals("mvp-news-pilka-nozna-2", video.getShortVideoBlocks().get(0).getVideoId());
    }

    @Test
    public void liveBlogUrlComesFromItsDetail() throws Exception {
        // The URL is read from the detail of the blog whose id is given.
        assertEquals("http://live.example/news-ekstraklasa-3.html", call(new LiveBlogUrlRequest(activity, "news-ekstraklasa-3")));
    }

    @Test
    public void liveBlogsCarryTeamsAndScores() throws Exception {
        // Of four blogs, the test reads the first, second and fourth; scores come as strings.
        List<LiveBlog> blogs = call(new LiveBlogsRequest(activity, "live-ekstraklasa"));

        assertEquals(4, blogs.size());
        LiveBlog active = blogs.get(0);
        assertEquals("active", active.getStatus());
        // A match blog has no title of its own. Its two teams give their names, crest URLs and
        // scores.
        assertNull(active.getTitle());
        assertEquals("Legia Warszawa", active.getCompetitors().get(0).getName());
        assertEquals("http://static.example/crests/legia.png", active.getCompetitors().get(0).getLogo());
        assertEquals("http://static.example/crests/lech.png", active.getCompetitors().get(1).getLogo());
        assertEquals("1", active.getCompetitors().get(0).getFinalScore());
        assertEquals("0", active.getCompetitors().get(1).getPartialScore());
        // An inactive match keeps its teams but has no final score.
        assertTrue(blogs.get(1).isInactive());
        assertNull(blogs.get(1).getCompetitors().get(0).getFinalScore());
        // A blog without teams has only a title, and its end date must fall after its start.
        LiveBlog talk = blogs.get(3);
        assertTrue(talk.getCompetitors().isEmpty());
        assertEquals("Konferencja prasowa (na żywo)", talk.getTitle());
        assertTrue(talk.getEndDate().after(talk.getStartDate()));
    }

    @Test
    public void scoreTablesAreDescribedThenFilled() throws Exception {
        // Descriptions come back in the order of the ids asked for. Their type is set, and their
        // data stays null until ScoreTableRequest fills it in.
        List<ScoreTable> tables = call(new ScoreTablesRequest(activity, Arrays.asList("ekstraklasa-table", "ekstraklasa-round-1")));
        assertEquals(2, tables.size());
        ScoreTable league = tables.get(0);
        assertEquals("1:leaguetable", league.getType());
        assertNull(league.getData());

        // Fills league in place, so the return value is ignored here; the round request below uses
        // it instead.
        call(new ScoreTableRequest(activity, league));
        ScoreTable.Entries entries = league.getData().get(0);
        assertEquals("Drużyna", entries.getHeaders().get(1).getLabel());
        assertEquals(8, entries.getRows().size());
        ScoreTable.Row top = entries.getRows().get(0);
        assertEquals("Legia Warszawa", top.getCells().get(1).getValues().get(0));
        assertEquals("team", top.getCells().get(1).getClazz());
        // Collects the distinct non-null promotions of the rows, as the HashSet judges them; two
        // different ones appear.
        HashSet<ScoreTable.Promotion> promotions = new HashSet<>();
        for (ScoreTable.Row row : entries.getRows()) {
            if (row.getPromotion() != null) {
                promotions.add(row.getPromotion());
            }
        }
        assertEquals(2, promotions.size());

        ScoreTable round = call(new ScoreTableRequest(activity, tables.get(1)));
        // A round's first cell holds date and time as two strings. Joined with a comma and a
        // space, they parse to the same instant as the fixture's ISO date.
        List<String> matchDate = round.getData().get(0).getRows().get(0).getCells().get(0).getValues();
        assertEquals(DateUtils.convertFromJson("2018-03-10T12:00:00+0100"),
                DateUtils.parseDateSimple(matchDate.get(0) + ", " + matchDate.get(1)));
    }

    @Test
    public void teamCardGathersFactsStaffAndSquad() throws Exception {
        Discipline legia = new Discipline();
        legia.setId("legia");
        // Built by hand with both ids; the card that comes back takes its id from the discipline's
        // id, legia.
        legia.setDescriptionId("team-legia");

        TeamInfo team = call(new TeamInfoRequest(activity, legia));
        assertEquals("legia", team.getId());
        assertEquals("Legia Warszawa", team.getName());
        // Here the year is a plain number; in ApiParsersTest the text ok. 1916 gives 0 instead.
        assertEquals(1916, team.getInceptionYear());
        assertEquals("Wojskowi", team.getNickname());
        // Stadium, owners and coaches join their entries with newlines, and successes join theirs
        // with a comma and a space.
        assertEquals("Stadion Miejski, ul. Łazienkowska 3\nPojemność: 31 103", team.getStadion());
        assertEquals("Prezes: Jan Nowak\nWiceprezes: Adam Kowalski", team.getOwners());
        assertEquals("Trener: Romeo Trener\nAsystent trenera: Marek Pomocnik", team.getCouches());
        assertEquals("Mistrzostwo Polski (13), Puchar Polski (19)", team.getSuccesses());
        assertEquals(3, team.getPlayers().size());
        // The three players carry types 0, 1 and 3, with height and weight as whole numbers.
        TeamInfo.Player keeper = team.getPlayers().get(0);
        assertEquals(0, keeper.getType());
        assertEquals(190, keeper.getHeight());
        assertEquals(85, keeper.getWeight());
        assertEquals(3, team.getPlayers().get(2).getType());
        assertEquals(1, team.getPlayers().get(1).getType());
    }

    @Test
    public void pushSubscriptionsAreSaved() throws Exception {
        // The request reports true, and the server records the JSON body it received.
        assertTrue(call(new PushConfigRequest(activity, "ekstraklasa/1/news,legia/1/goal", "udid-1", "token-1")));

        JsonObject saved = server.getSubscriptions().get(0);
        assertEquals("ekstraklasa/1/news,legia/1/goal", saved.get("subscriptions").getAsString());
        assertEquals("udid-1", saved.get("udid").getAsString());
        // The platform is sent as the number 3, next to the subscription string and the udid.
        assertEquals(3, saved.get("platform").getAsInt());
    }
}
