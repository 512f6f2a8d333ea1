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

/**
 * Video metadata, related videos and subtitles, loaded from the stand-in video API as the player's
 * providers load them.
 */
public class VideoApiTest {

    public static final String VIDEO = "{\"playlist\":[{\"format\":\"bumper\",\"length\":5},{\"format\":\"wideo\",\"length\":75}],"
            + "\"formats\":{\"wideo\":{\"mp4\":[{\"url\":\"http://cdn.example/v.mp4\",\"video_bitrate\":\"800\","
            + "\"audio_bitrate\":\"128\",\"vertical_resolution\":\"480\",\"video_bitrate_mode\":\"vbr\"}],"
            + "\"hls\":[{\"url\":\"http://cdn.example/v.m3u8\",\"video_bitrate\":\"1500\"}]}},"
            + "\"license\":{\"allowedDevices\":[\"pc\",\"mobile_DRM\"],\"rating\":\"rating_16\",\"geoIP\":1,\"adult\":0,"
            + "\"source\":{\"name\":\"Liga TV\",\"providerLogo\":{\"imageUrl\":\"logo.png\",\"position\":{\"top\":0,\"left\":0}}}},"
            + "\"meta\":{\"title\":\"Skrót meczu\",\"UUID\":\"ab-cd-ef\",\"OID\":\"7\",\"OID_CKM_Media\":42,\"length\":80,"
            + "\"tags\":[\"pilka\",\"dziecko\"],\"subtitles\":[{\"url\":\"http://subtitles.example/7.srt\"}],"
            + "\"licenseurl\":\"/lic/7\",\"cuePoints\":[{\"time\":\"2500\",\"type\":\"ad\"}]},"
            + "\"config\":{\"namespaceMeta\":{\"docOwner\":\"owner\"}}}";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
    }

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
        server.on("stats.example/", request -> Reply.json("{\"result\":{\"0\":" + VIDEO + "}}"));

        Video video = player("http://stats.example/").createProvider().retrieveVideoPackForVideoId("7");

        JSONObject call = new JSONObject(server.requestsTo("stats.example/").get(0).body);
        assertEquals("2.0", call.getString("jsonrpc"));
        assertEquals("get_asset_detail", call.getString("method"));
        assertEquals("7", call.getJSONObject("params").getString("ID_Publikacji"));
        assertEquals("mobile", call.getJSONObject("params").getString("device"));

        assertNull(video.getError());
        Map<VideoClipType, MediaInfo> clips = video.getVideoPlayList().getVideoClips();
        assertEquals(Arrays.asList(VideoClipType.BUMPER, VideoClipType.WIDEO), Arrays.asList(clips.keySet().toArray()));
        MediaInfo clip = clips.get(VideoClipType.WIDEO);
        assertEquals(75, clip.getLength());
        List<VideoStream> streams = clip.getVideoFormats();
        assertEquals(2, streams.size());
        assertEquals("mp4", streams.get(0).getType());
        assertEquals(800.0, streams.get(0).getVideoBitrate(), 0);
        assertTrue(streams.get(0).isVideoBitrateModeIsAdaptive());
        assertEquals("http://cdn.example/v.m3u8", streams.get(1).getUrl());

        Logotype provider = clip.getLogotypes().get(OverlayType.PROVIDER_LOGO);
        assertEquals(ScreenPosition.TOP_LEFT, provider.getPosition());
        Logotype rating = clip.getLogotypes().get(OverlayType.RATING_ICON);
        assertEquals(ScreenPosition.TOP_RIGHT, rating.getPosition());
        assertEquals(RatingType.RATING_16, video.getRating());
        assertTrue(video.getAllowedOnMobileDevices());
        assertTrue(video.isGeoIP());
        assertFalse(video.isAdult());

        assertEquals("Skrót meczu", video.getTitle());
        assertEquals("42", video.getOidCkmMedia());
        assertEquals(Arrays.asList("pilka", "dziecko"), video.getTags());
        assertEquals("http://subtitles.example/7.srt", video.getSubtitlesUrl());
        assertEquals("http://drm.video.example/lic/7", video.getLicenseUrl());
        assertEquals(2.5, video.getCuePoints().get(0).getTime(), 0);
        assertEquals("owner", video.getNamespaceDocOwner());
    }

    @Test
    public void apiErrorsReachTheCallerAsApiErrors() {
        server.on("stats.example/error", request -> Reply.json("{\"error\":{\"code\":-31998,\"message\":\"licence\"}}"))
                .on("stats.example/html", request -> Reply.text("<html>busy</html>"))
                .on("stats.example/empty", request -> Reply.json("{\"id\":\"1\"}"))
                .on("stats.example/broken", request -> Reply.json("{\"result\":{\"0\""));

        Video licence = player("http://stats.example/error").createProvider().retrieveVideoPackForVideoId("1");
        assertTrue(licence.getError().isLicenseViolation());
        assertEquals("licence", licence.getError().getMessage());
        assertTrue(player("http://stats.example/html").createProvider().retrieveVideoPackForVideoId("1").getError().isParserError());
        assertTrue(player("http://stats.example/broken").createProvider().retrieveVideoPackForVideoId("1").getError().isParserError());
        assertTrue(player("http://stats.example/empty").createProvider().retrieveVideoPackForVideoId("1").getError().isNoDataError());
    }

    @Test
    public void droppedConnectionsAreAConnectionErrorAfterTheRepeats() {
        server.on("stats.example/", request -> null);

        Video video = player("http://stats.example/").createProvider().retrieveVideoPackForVideoId("1");

        assertTrue(video.getError().isConnectionError());
        assertTrue(server.requestsTo("stats.example/").size() >= 3);
    }

    @Test
    public void relatedVideosAreListedFromTheSearchAnswer() throws Exception {
        server.on("videos.example", request -> Reply.json("{\"result\":{\"data\":["
                + "{\"pub_id\":\"11\",\"title\":\"Gole\",\"image\":\"a.jpg\"},{\"pub_id\":\"12\",\"title\":\"Wywiad\"}]}}"));

        AdList related = RelatedVideosConfig.create().createProvider()
                .retrieveRelatedPublicationIdForPublicationId("7", "sport", Arrays.asList("pilka", "liga"));

        JSONObject params = new JSONObject(server.requestsTo("videos.example").get(0).body).getJSONObject("params");
        assertEquals("tags_related_search", new JSONObject(server.requestsTo("videos.example").get(0).body).getString("method"));
        assertEquals(100, params.get("limit"));
        assertEquals("pilka,liga", params.getString("tags"));
        assertEquals(2, related.size());
        assertEquals("11", related.get(0).getPublicationId());
        assertEquals("Wywiad", related.get(1).getTitle());
    }

    @Test
    public void subtitlesAreReadAndFoundByTime() {
        server.on("subtitles.example/7.srt", request -> Reply.text("\uFEFF1\r\n00:00:01,000 --> 00:00:02,500\r\nGol!\r\n\r\n"
                + "2\r\n00:00:03,000 --> 00:00:04,000\r\nPierwsza linia\r\ndruga linia\r\n"))
                .on("subtitles.example/bad.srt", request -> Reply.text("1\n00:00:01 -> 00:00:02\nGol!\n"));

        SubtitleTrack track = new PlaceholderConfig().createProvider().retrieveVideoSubtitlesForUrl("http://subtitles.example/7.srt");

        assertNull(track.getError());
        assertEquals(2, track.size());
        assertEquals(Arrays.asList("Gol!"), track.getCurrentSubtitlesForTime(2500).getText());
        assertEquals(Arrays.asList("Pierwsza linia", "druga linia"), track.getCurrentSubtitlesForTime(3000).getText());
        assertNull(track.getCurrentSubtitlesForTime(2700));
        assertTrue(new PlaceholderConfig().createProvider().retrieveVideoSubtitlesForUrl("http://subtitles.example/bad.srt")
                .getError().isParserError());
    }
}
