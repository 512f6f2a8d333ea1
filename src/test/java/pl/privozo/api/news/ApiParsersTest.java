/*
 * Feeds hand-written JSON straight to the request classes, with no server involved. JsonRpcRequest
 * parses a NetworkResponse as the envelope around NewsListRequest, while the other tests call each
 * request's parseResponse on a JSONObject and read the beans it returns or fills in. The tests pin
 * how the parsers treat missing, empty or oddly typed fields and which cases raise JSONException
 * or ParseError. They also cover how DateUtils formats dates, parses them and names recent days.
 */
package pl.privozo.api.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.privozo.api.news.beans.Article;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.beans.LiveBlog;
import pl.privozo.api.news.beans.NewsList;
import pl.privozo.api.news.beans.OnetImage;
import pl.privozo.api.news.beans.ScoreTable;
import pl.privozo.api.news.beans.TeamInfo;
import pl.privozo.api.news.date.DateUtils;
import pl.privozo.api.news.errors.NewsRequestQueue;
import pl.privozo.api.news.jsonrpc.JsonRpcRequest;
import pl.privozo.api.news.requests.ArticleDetailRequest;
import pl.privozo.api.news.requests.LiveBlogsRequest;
import pl.privozo.api.news.requests.NewsListRequest;
import pl.privozo.api.news.requests.ScoreTableRequest;
import pl.privozo.api.news.requests.SportDisciplinesRequest;
import pl.privozo.api.news.requests.TeamInfoRequest;

/** The rules and error paths of the JSON-RPC envelope and the parsers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiParsersTest {

    /**
     * Robolectric's application, which gives the requests the Context they need; none of them is
     * sent here.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps the body as a JSON response and runs the envelope's parseNetworkResponse, so each case
     * tests the result-or-error decision alone.
     */
    private Response<NewsList> reply(String body) {
        NetworkResponse response = new NetworkResponse(body.getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("Content-Type", "application/json"));
        return new JsonRpcRequest<NewsList>(new NewsListRequest(context, "news")).parseNetworkResponse(response);
    }

    @Test
    public void envelopeGivesResultOrTheRightError() {
        // A leading byte order mark is skipped, and the UTF-8 body keeps the Polish letters of the
        // title.
        Response<NewsList> ok = reply("\uFEFF{\"result\":{\"elements\":[{\"uuid\":\"a\",\"pubId\":\"p\",\"title\":\"Łódź\"}]}}");
        assertTrue(ok.isSuccess());
        assertEquals("Łódź", ok.result.getItems().get(0).getTitle());

        // An error with the message Empty list becomes NewsRequestQueue. Any other error message,
        // even next to a null result, becomes another VolleyError that keeps the message.
        assertTrue(reply("{\"error\":{\"message\":\"Empty list\"}}").error instanceof NewsRequestQueue);
        VolleyError other = reply("{\"result\":null,\"error\":{\"message\":\"Method not found\"}}").error;
        assertFalse(other instanceof NewsRequestQueue || other instanceof ParseError);
        assertTrue(other.getMessage().contains("Method not found"));

        // A body with neither result nor error, a body that is not JSON, and a list item without
        // pubId each give ParseError.
        assertTrue(reply("{\"id\":\"1\"}").error instanceof ParseError);
        assertTrue(reply("<html>busy</html>").error instanceof ParseError);
        assertTrue(reply("{\"result\":{\"elements\":[{\"uuid\":\"a\",\"title\":\"no pubId\"}]}}").error instanceof ParseError);
    }

    @Test
    public void fixtureGroupsDropFourTablesThenReverse() throws Exception {
        // Seven tables shared by two score groups; only the group marked reversed loses four of
        // them.
        String tables = "[{\"tid\":\"r1\"},{\"tid\":\"H8F64\"},{\"tid\":\"r2\"},{\"tid\":\"5v558\"},{\"tid\":\"pznp0\"},{\"tid\":\"56gl2\"},{\"tid\":\"r3\"}]";
        JSONObject json = new JSONObject("{\"disciplines\":[{\"name\":\"cracovia\",\"label\":\"Cracovia Kraków\",\"news\":{},"
                + "\"scores\":[{\"name\":\"Terminarz\",\"order\":\"reversed\",\"tables\":" + tables + "},"
                + "{\"name\":\"Tabela\",\"tables\":" + tables + "}]}]}");

        Discipline discipline = new SportDisciplinesRequest(context).parseResponse(json).getDisciplines().get(0);
        assertEquals("Cracovia", discipline.getName());
        // The Terminarz group keeps three of the seven tables in reverse order, with r3 first and
        // r1 last, while Tabela keeps all seven.
        List<Discipline.Table> fixtures = discipline.getScores().get(0).getTables();
        assertEquals(3, fixtures.size());
        assertEquals("r3", fixtures.get(0).getId());
        assertEquals("r1", fixtures.get(2).getId());
        assertEquals(7, discipline.getScores().get(1).getTables().size());
        // An empty news object leaves the Ekstraklasa news list null. A discipline with no news
        // key at all makes parsing throw.
        assertNull(discipline.getEkstraklasaNewsList());

        try {
            new SportDisciplinesRequest(context).parseResponse(new JSONObject("{\"disciplines\":[{\"name\":\"x\",\"scores\":[]}]}"));
            fail("a discipline without news lists must fail");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void articleTakesWhatItLacksFromTheListItem() throws Exception {
        // The list item supplies what the article answer lacks: category, date and image.
        NewsList.Item item = new NewsList.Item();
        item.setId("42");
        item.setType("Article");
        item.setCategory("Siatkówka");
        item.setDate(new Date(1000));
        item.setImage(new OnetImage("http://static.example/42.png"));
        ArticleDetailRequest request = new ArticleDetailRequest(context, item);
        // The request id joins a fixed prefix, the item's type and its id.
        assertEquals("PULS_CMS-Article-42", request.getRequestParams().getString("id"));

        Article article = request.parseResponse(new JSONObject("{\"meta\":{\"identifier\":\"42\","
                + "\"canonicalUrls\":{\"onet\":\"https://sport.example/42\"}},\"spine\":[{\"idref\":\"ref_0\"}],"
                + "\"manifest\":{\"ref_0\":{\"content\":{\"blocks\":[{\"type\":\"chart\",\"data\":{}}]}}}}"));
        // The share URL comes from meta.canonicalUrls.onet. The content follows the spine's idref
        // into the manifest, and even a chart block with empty data is kept with its type.
        assertEquals("https://sport.example/42", article.getUrlToShare());
        assertEquals("Siatkówka", article.getCategory());
        assertEquals(new Date(1000), article.getDate());
        // The article holds the item's very image object, and its source stays null because the
        // answer names none.
        assertSame(item.getImage(), article.getImage());
        assertNull(article.getSource());
        assertEquals("chart", article.getContent().get(0).getType());

        // A spine idref with no manifest entry throws JSONException.
        try {
            request.parseResponse(new JSONObject("{\"meta\":{\"canonicalUrls\":{}},\"spine\":[{\"idref\":\"ref_9\"}],\"manifest\":{}}"));
            fail("a spine entry missing from the manifest must fail");
        } catch (JSONException expected) {
        }
    }

    @Test
    public void tableCellsTakeStringsOrArraysAndTheLastHeadRow() throws Exception {
        // The parser fills the ScoreTable passed in, so the test reads table itself rather than a
        // return value.
        ScoreTable table = new ScoreTable();
        table.setTid("t");
        // Of the two head rows, only the last one (team) gives the headers. The array value keeps
        // both strings, the numeric value 7 yields an empty list, and a row without promotion gets
        // null.
        new ScoreTableRequest(context, table).parseResponse(new JSONObject("{\"entries\":[{\"data\":{\"tables\":[{\"rows\":["
                + "{\"isHead\":true,\"cells\":[{\"key\":\"old\"}]},{\"isHead\":true,\"cells\":[{\"key\":\"team\",\"columnName\":\"Drużyna\"}]},"
                + "{\"cells\":[{\"key\":\"d\",\"value\":[\"10.03.2018\",\"18:00\"],\"class\":\"matchDate\"},{\"key\":\"n\",\"value\":7}]}]}]}}]}"));
        ScoreTable.Entries entries = table.getData().get(0);
        assertEquals("team", entries.getHeaders().get(0).getKey());
        assertNull(entries.getHeaders().get(0).getClazz());
        List<ScoreTable.Cell> cells = entries.getRows().get(0).getCells();
        assertEquals(2, cells.get(0).getValues().size());
        assertTrue(cells.get(1).getValues().isEmpty());
        assertNull(entries.getRows().get(0).getPromotion());

        // Parsing empty entries into the same table replaces its earlier data with an empty list
        // instead of adding to it.
        new ScoreTableRequest(context, table).parseResponse(new JSONObject("{\"entries\":[]}"));
        assertTrue(table.getData().isEmpty());
    }

    @Test
    public void aMatchWithoutScoresKeepsItsTeamsAndAYearThatIsNoNumberIsLeftOut() throws Exception {
        // Attributes go in as a string holding JSON, with both score lists empty.
        String attributes = "{\"json\":{\"teamsInfo\":{\"firstTeam\":{\"name\":\"Legia\",\"logo\":\"l.png\"},"
                + "\"secondTeam\":{\"name\":\"Lech\",\"logo\":\"p.png\"}},\"scores\":{\"mainScores\":[],\"partialScores\":[]}}}";
        JSONObject blog = new JSONObject().put("id", "1").put("pubId", "p").put("liveBlog.status", "planned")
                .put("url", "http://sport.example/1").put("attributes", attributes);
        List<LiveBlog> blogs = new LiveBlogsRequest(context, "live").parseResponse(new JSONObject().put("elements", new JSONArray().put(blog)));
        // Both teams are still listed, with no final score.
        assertEquals(2, blogs.get(0).getCompetitors().size());
        assertNull(blogs.get(0).getCompetitors().get(0).getFinalScore());

        Discipline legia = new Discipline();
        legia.setId("legia");
        TeamInfo team = new TeamInfoRequest(context, legia).parseResponse(new JSONObject("{\"meta\":{\"title\":\"Legia\"},"
                + "\"manifest\":{\"i\":{\"type\":\"objectdata\",\"objectData\":{\"unstructuredData\":["
                + "{\"name\":\"rok powstania\",\"value\":\"ok. 1916\"},{\"name\":\"przydomek\",\"value\":\"Wojskowi\"}]}}}}"));
        // The value ok. 1916 is not a plain number, so the inception year stays 0, yet the next
        // entry is still read.
        assertEquals(0, team.getInceptionYear());
        assertEquals("Wojskowi", team.getNickname());
    }

    @Test
    public void datesReadBackTheirOwnTextAndNameTodayAndYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2018, Calendar.MARCH, 10, 18, 30, 0);
        // Milliseconds are cleared because the text stops at minutes; otherwise the parsed date
        // would not equal the calendar's time.
        calendar.set(Calendar.MILLISECOND, 0);
        String text = DateUtils.getStringText(calendar.getTime());
        assertEquals("10.03.2018, 18:30", text);
        assertEquals(calendar.getTime(), DateUtils.parseDateSimple(text));
        // Null, an unparsable string and an empty JSON date give an empty string or null, not an
        // exception.
        assertEquals("", DateUtils.getStringText(null));
        assertNull(DateUtils.parseDate("soon"));
        assertNull(DateUtils.convertFromJson(""));

        // 00:05 today is labelled Dzisiaj and one day back Wczoraj. Two days back falls to the
        // same day.month.year, hour:minute text that getStringText gives.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 5);
        assertEquals("Dzisiaj, 00:05", DateUtils.formatHumanReadable(context, now.getTime()));
        now.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("Wczoraj, 00:05", DateUtils.formatHumanReadable(context, now.getTime()));
        now.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals(DateUtils.getStringText(now.getTime()), DateUtils.formatHumanReadable(context, now.getTime()));
        assertEquals("", DateUtils.formatHumanReadable(context, null));
    }
}
