/*
 * Calls the video, related-video and subtitle providers directly, without an activity, against the
 * test servers, and checks both the JSON-RPC requests they send and the objects they map the
 * answers to. Each provider comes from a config object: player() builds a FidgetConfig whose path
 * and request URL are the given URL, so a per-test path on the stats host can be routed to its own
 * reply with server.on. The error tests cover an API error object, non-JSON and truncated JSON, an
 * answer without a result, dropped connections and a malformed subtitle file, each read back from
 * getError() on the returned object.
 */
package pl.lordator.sdk.video.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pl.lordator.analytics.platform.Platform;
import pl.lordator.config.FidgetConfig;
import pl.lordator.config.PlaceholderConfig;
import pl.lordator.config.RelatedVideosConfig;
import pl.lordator.content.collection.AdList;
import pl.lordator.content.collection.SubtitleTrack;
import pl.lordator.enums.OverlayType;
import pl.lordator.enums.RatingType;
import pl.lordator.enums.ScreenPosition;
import pl.lordator.enums.VideoClipType;
import pl.lordator.feed.model.media.Logotype;
import pl.lordator.feed.model.media.MediaInfo;
import pl.lordator.feed.model.media.Video;
import pl.lordator.feed.model.media.VideoStream;
import standin.StandInServer;
import standin.StandInServer.Reply;
import standin.StandIns;

/**
 * Video metadata, related videos and subtitles, loaded from the stand-in video servers as the
 * player's providers load them.
 */
public class VideoApiTest {

    /**
     * Created anew before each test, so replies registered with on() last only for that test.
     */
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
     * Only these six methods are overridden; path and request URL are both the given URL, which is
     * where the provider sends its calls.
     */
    static FidgetConfig player(String url) {
        return new FidgetConfig() {
            @Override public String getService() { return "sport"; }
            @Override public String getDevice() { return "mobile"; }
            @Override public Platform getFidgetPlayerType() { return Platform.ANDROID; }
            @Override public String getCOnetApp() { return "client.example"; }
            @Override public String getPath() { return url; }
            @Override public String getRequestUrl() { return url; }
        };
    }

    @Test
    public void videoMetadataIsMappedFromTheApiAnswer() throws Exception {
        // Two packs are loaded: plain id 7, and an id combining the bumper, DRM, subtitles, logo
        // and rating cases.
        Video plain = player("http://stats.example/").createProvider().retrieveVideoPackForVideoId("7");
        Video video = player("http://stats.example/").createProvider()
                .retrieveVideoPackForVideoId("bumper-drm-subtitles-logo-rating_16-7");

        // Request 0 is the call for 7: a JSON-RPC 2.0 get_asset_detail with the publication id and
        // the device from the config.
        JSONObject call = new JSONObject(server.requestsTo("stats.example/").get(0).body);
        assertEquals("2.0", call.getString("jsonrpc"));
        assertEquals("get_asset_detail", call.getString("method"));
        assertEquals("7", call.getJSONObject("params").getString("ID_Publikacji"));
        assertEquals("mobile", call.getJSONObject("params").getString("device"));

        assertNull(plain.getError());
        // The plain movie has three MP4 renditions: the first at bitrate 3000 and 1080 lines, not
        // adaptive, the third the 480.mp4 file.
        List<VideoStream> mp4 = plain.getVideoPlayList().getVideoClips().get(VideoClipType.WIDEO).getVideoFormats();
        assertEquals(3, mp4.size());
        assertEquals("mp4", mp4.get(0).getType());
        assertEquals(3000.0, mp4.get(0).getVideoBitrate(), 0);
        assertEquals(1080.0, mp4.get(0).getVerticalResolution(), 0);
        assertFalse(mp4.get(0).isVideoBitrateModeIsAdaptive());
        assertEquals("http://cdn.example/7/480.mp4", mp4.get(2).getUrl());
        assertTrue(plain.getAllowedOnMobileDevices());
        assertEquals(RatingType.RATING_ALL, plain.getRating());
        // Without logos, subtitles or DRM, these come back empty or null.
        assertTrue(plain.getVideoPlayList().getVideoClips().get(VideoClipType.WIDEO).getLogotypes().isEmpty());
        assertNull(plain.getSubtitlesUrl());
        assertNull(plain.getLicenseUrl());

        assertNull(video.getError());
        Map<VideoClipType, MediaInfo> clips = video.getVideoPlayList().getVideoClips();
        // The clip map keeps the bumper before the movie.
        assertEquals(Arrays.asList(VideoClipType.BUMPER, VideoClipType.WIDEO), Arrays.asList(clips.keySet().toArray()));
        MediaInfo clip = clips.get(VideoClipType.WIDEO);
        // The movie is 60 s long; the end-screen tests seek to 56 to play its last four seconds.
        assertEquals(60, clip.getLength());
        List<VideoStream> streams = clip.getVideoFormats();
        assertEquals(1, streams.size());
        // The protected movie has a single adaptive DASH stream of type mpd_CENC in place of the
        // MP4 list, carrying its DRM key.
        assertEquals("mpd_CENC", streams.get(0).getType());
        assertEquals(2000.0, streams.get(0).getVideoBitrate(), 0);
        assertTrue(streams.get(0).isVideoBitrateModeIsAdaptive());
        assertEquals("key-bumper-drm-subtitles-logo-rating_16-7", streams.get(0).getDrmKey());

        // Logotypes are keyed by overlay type, each with its own screen position.
        Logotype provider = clip.getLogotypes().get(OverlayType.PROVIDER_LOGO);
        assertEquals(ScreenPosition.TOP_LEFT, provider.getPosition());
        Logotype rating = clip.getLogotypes().get(OverlayType.RATING_ICON);
        assertEquals(ScreenPosition.TOP_RIGHT, rating.getPosition());
        assertEquals(RatingType.RATING_16, video.getRating());
        // allowed on mobile devices with DRM
        assertTrue(video.getAllowedOnMobileDevices());
        assertTrue(video.isGeoIP());
        assertFalse(video.isAdult());

        assertEquals("Wywiad po meczu 7", video.getTitle());
        // The media id is 7, not the full id that was asked for.
        assertEquals("7", video.getOidCkmMedia());
        assertEquals(Arrays.asList("ekstraklasa", "wisla"), video.getTags());
        assertEquals("http://subtitles.example/bumper-drm-subtitles-logo-rating_16-7.srt", video.getSubtitlesUrl());
        assertEquals("http://drm.video.example/widevine/bumper-drm-subtitles-logo-rating_16-7", video.getLicenseUrl());
        // The first cue point falls at 30 s.
        assertEquals(30.0, video.getCuePoints().get(0).getTime(), 0);
        assertEquals("sport", video.getNamespaceDocOwner());
    }

    @Test
    public void apiErrorsReachTheCallerAsApiErrors() {
        // Each path on the stats host gets its own reply: a JSON-RPC error, an HTML page, an
        // answer without a result, and JSON cut off mid-object; on() returns the server, so the
        // registrations chain.
        server.on("stats.example/error", request -> Reply.json("{\"error\":{\"code\":-31998,\"message\":\"licence\"}}"))
                .on("stats.example/html", request -> Reply.text("<html>busy</html>"))
                .on("stats.example/empty", request -> Reply.json("{\"id\":\"1\"}"))
                .on("stats.example/broken", request -> Reply.json("{\"result\":{\"0\""));

        Video licence = player("http://stats.example/error").createProvider().retrieveVideoPackForVideoId("1");
        // The error object's message reaches the caller unchanged.
        assertTrue(licence.getError().isLicenseViolation());
        assertEquals("licence", licence.getError().getMessage());
        // Non-JSON and truncated JSON both end as parser errors, while well-formed JSON with no
        // result is a no-data error.
        assertTrue(player("http://stats.example/html").createProvider().retrieveVideoPackForVideoId("1").getError().isParserError());
        assertTrue(player("http://stats.example/broken").createProvider().retrieveVideoPackForVideoId("1").getError().isParserError());
        assertTrue(player("http://stats.example/empty").createProvider().retrieveVideoPackForVideoId("1").getError().isNoDataError());
        // the API's own answer when no video id is given
        assertTrue(player("http://stats.example/").createProvider().retrieveVideoPackForVideoId(null).getError().isNoDataError());
    }

    @Test
    public void droppedConnectionsAreAConnectionErrorAfterTheRepeats() {
        // A null reply drops the connection without any answer.
        server.on("stats.example/", request -> null);

        Video video = player("http://stats.example/").createProvider().retrieveVideoPackForVideoId("1");

        assertTrue(video.getError().isConnectionError());
        // The provider repeats the call, so at least three requests reach the host before it gives
        // up; the exact count is left open.
        assertTrue(server.requestsTo("stats.example/").size() >= 3);
    }

    @Test
    public void relatedVideosAreListedFromTheSearchAnswer() throws Exception {
        // The related provider is given the publication id, the service and the tags.
        AdList related = RelatedVideosConfig.create().createProvider()
                .retrieveRelatedPublicationIdForPublicationId("7", "sport", Arrays.asList("pilka", "liga"));

        JSONObject params = new JSONObject(server.requestsTo("videos.example").get(0).body).getJSONObject("params");
        assertEquals("tags_related_search", new JSONObject(server.requestsTo("videos.example").get(0).body).getString("method"));
        // The search asks for up to 100 results and joins the tags with commas.
        assertEquals(100, params.get("limit"));
        assertEquals("pilka,liga", params.getString("tags"));
        // Three related videos come back in answer order, each with its id, title and image
        // mapped.
        assertEquals(3, related.size());
        assertEquals("8", related.get(0).getPublicationId());
        assertEquals("Kulisy treningu 9", related.get(1).getTitle());
        assertEquals("thumb-10.jpg", related.get(2).getImage());
    }

    @Test
    public void subtitlesAreReadAndFoundByTime() {
        // A malformed cue: its timing line has a single-dash arrow and no milliseconds, unlike the
        // SRT format, so the file cannot be parsed.
        server.on("subtitles.example/bad.srt", request -> Reply.text("1\n00:00:01 -> 00:00:02\nGol!\n"));

        SubtitleTrack track = new PlaceholderConfig().createProvider()
                .retrieveVideoSubtitlesForUrl("http://subtitles.example/subtitles-7.srt");

        // the file starts with a byte order mark and ends its lines with CR LF
        assertNull(track.getError());
        assertEquals(6, track.size());
        // Lookup is by milliseconds: 2500 falls inside the first cue, 11000 inside a two-line cue
        // whose lines come back separately, and 2700 inside none, which gives null.
        assertEquals(Arrays.asList("Gol!"), track.getCurrentSubtitlesForTime(2500).getText());
        assertEquals(Arrays.asList("Rzut rożny", "dla gospodarzy"), track.getCurrentSubtitlesForTime(11000).getText());
        assertNull(track.getCurrentSubtitlesForTime(2700));
        assertTrue(new PlaceholderConfig().createProvider().retrieveVideoSubtitlesForUrl("http://subtitles.example/bad.srt")
                .getError().isParserError());
    }
}
