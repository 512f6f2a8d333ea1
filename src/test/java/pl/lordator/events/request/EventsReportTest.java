/*
 * Reports one EventLog to the tracker through an EventsProvider over the recorded proxy, without
 * Robolectric. events() builds four events in a fixed order: a playback start, an ad click, an
 * init stats event and an error stats event. The tests index the posted JSON batch by that order.
 * The first test covers the batch layout, how the tracker uuid is sent and that it is fetched
 * once. The second overrides the tracker's blocked-account and uuid replies.
 */
package pl.lordator.events.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pl.lordator.analytics.event.video.AdEvent;
import pl.lordator.analytics.event.video.AdEventType;
import pl.lordator.analytics.event.video.AdTypedEvent;
import pl.lordator.analytics.event.video.KropkaEvent;
import pl.lordator.analytics.event.video.KropkaEventType;
import pl.lordator.analytics.event.video.QueryBuilder;
import pl.lordator.analytics.log.EventLog;
import pl.lordator.config.EventsConfig;
import pl.lordator.feed.model.ext.EventsInfo;
import pl.lordator.mediastats.event.ErrorStats;
import pl.lordator.mediastats.event.InitStats;
import pl.lordator.player.provider.EventsProvider;
import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandInServer.Request;
import standin.StandIns;

/**
 * Playback analytics and media-stats events, reported to the stand-in events tracker.
 */
public class EventsReportTest {

    private StandIns standIns;
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        standIns = new StandIns();
        server = standIns.proxy;
    }

    @After
    public void stopServer() throws Exception {
        standIns.close();
    }

    /**
     * Batch positions 0 to 3 in the tests follow this logging order; the first two events belong
     * to the kropka-stats account and the last two to video-stats.
     */
    private static EventLog events() {
        EventLog log = new EventLog();
        KropkaEvent start = new KropkaEvent(KropkaEventType.PLAYING_START);
        start.setSiteArea("sport video");
        start.setDocOwner("owner");
        start.setDetailData(new QueryBuilder(null, "7"));
        log.logEvent(start);
        AdTypedEvent click = new AdTypedEvent(AdEventType.AD_CLICK);
        click.setDetailData(new AdEvent("video", "7", "ad1", "preroll", 1, "srv", "a", "c", 2, 3));
        log.logEvent(click);
        InitStats init = new InitStats();
        // The test expects 1500 to be reported as "1.5" in the tpr field, that is 1500 / 1000.
        init.setTpr(1500);
        log.logEvent(init);
        ErrorStats error = new ErrorStats();
        error.setErrorMessage("no stream");
        error.setPlaybackAffected(true);
        log.logEvent(error);
        return log;
    }

    @Test
    public void eventsArePostedAsOneBatchUnderTheTrackerUuid() throws Exception {
        // Built without a uuid, so the provider must obtain one from the tracker before posting;
        // the assertions expect "etag-1" from the default reply.
        EventsProvider provider = EventsConfig.create().createProvider();

        EventsInfo info = provider.reportEvents(events());

        assertNull(info.getError());
        assertEquals("etag-1", info.getEventsApiUuid());
        // The prefix also matches other tracker calls, so the last recorded request is taken as
        // the batch post.
        List<Request> posts = server.requestsTo("tracker.example/v2/");
        Request post = posts.get(posts.size() - 1);
        assertEquals("POST", post.method);
        // The uuid travels both as the ea_uuid cookie and as the _gu field of each event.
        assertEquals("ea_uuid=etag-1", post.header("Cookie"));
        JSONArray batch = new JSONArray(post.body);
        assertEquals(4, batch.length());
        JSONObject start = batch.getJSONObject(0);
        assertEquals("kropka-stats", start.getString("_ac"));
        assertEquals("etag-1", start.getString("_gu"));
        assertEquals("PLAYING_START", start.getString("VE"));
        assertEquals("VidEvent", start.getString("RT"));
        // Field values are URL-encoded: the space in the site area becomes "+", and ":" and ","
        // are percent-encoded in VC.
        assertEquals("sport+video", start.getString("DA"));
        assertEquals("video%3A0%2Cmvp%3A7%2C%2C", start.getString("VC"));
        assertTrue(start.getString("RI").matches("[0-9a-f]{16}"));
        assertEquals("video%3Aad1%2C7%2Cvideo%2Fpreroll%2C1%2Csrv%2Ca%2Ca%2Cc%2C2%2C3",
                batch.getJSONObject(1).getString("VC"));
        JSONObject init = batch.getJSONObject(2);
        assertEquals("video-stats", init.getString("_ac"));
        assertEquals("player", init.getString("_et"));
        assertEquals("init", init.getString("eventType"));
        assertEquals("1.5", init.getString("tpr"));
        assertEquals("1", batch.getJSONObject(3).getString("playbackaffected"));

        // A second report on the same provider reuses the uuid, so the uuid lookup has still
        // happened only once.
        provider.reportEvents(events());
        assertEquals(1, server.requestsTo("tracker.example/v2/me").size());
    }

    @Test
    public void blockedAccountsAreDroppedAndNoBatchGoesOutWithoutAUuid() throws Exception {
        // The blocked list names video-stats; the /me reply here is one that leaves the provider
        // with a parser error.
        server.on("tracker.example/v2/get_blocked_ac", request -> Reply.json("{\"postInterval\":500,\"blockedAC\":[\"video-stats\"]}"))
                .on("tracker.example/v2/me", request -> Reply.json("{\"eaUUID\":\"ea\"}"));

        // Created with a known uuid, so no lookup is needed; both video-stats events are dropped,
        // leaving 2 of the 4.
        EventsProvider known = EventsConfig.create("etag-2", null).createProvider();
        assertNull(known.reportEvents(events()).getError());
        List<Request> posts = server.requestsTo("tracker.example/v2/");
        JSONArray batch = new JSONArray(posts.get(posts.size() - 1).body);
        assertEquals(2, batch.length());
        assertFalse(batch.toString().contains("video-stats"));

        // Counted before the second report: a provider without a uuid makes exactly one more
        // tracker request, and no batch is posted.
        int requests = server.requestsTo("tracker.example/v2/").size();
        EventsInfo unknown = EventsConfig.create().createProvider().reportEvents(events());
        assertTrue(unknown.getError().isParserError());
        assertEquals(requests + 1, server.requestsTo("tracker.example/v2/").size());
    }
}
