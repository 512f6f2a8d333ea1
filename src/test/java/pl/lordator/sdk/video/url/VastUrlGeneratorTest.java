/*
 * Checks the DFP ad-request URL that VastUrlGenerator builds from an AdConfig and a Video, where
 * the Video is parsed from a sample video-API answer by ConfigLoader. The first test pins the
 * whole URL. The second passes extra VastParams and compares only the encoded cust_params, then
 * checks that the video's own tag list is unchanged.
 */
package pl.lordator.sdk.video.url;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import pl.lordator.config.AdConfig;
import pl.lordator.feed.model.media.Video;
import pl.lordator.http.HttpResponse;
import pl.lordator.player.provider.model.VastParams;
import pl.lordator.sdk.video.loader.ConfigLoader;

public class VastUrlGeneratorTest {

    /** A video pack as the video API answers it (the object under "result"). */
    private static final String VIDEO = "{\"playlist\":[{\"format\":\"bumper\",\"length\":5},{\"format\":\"wideo\",\"length\":75}],"
            + "\"formats\":{\"wideo\":{\"mp4\":[{\"url\":\"http://cdn.example/v.mp4\",\"video_bitrate\":\"800\","
            + "\"audio_bitrate\":\"128\",\"vertical_resolution\":\"480\",\"video_bitrate_mode\":\"vbr\"}],"
            + "\"hls\":[{\"url\":\"http://cdn.example/v.m3u8\",\"video_bitrate\":\"1500\"}]}},"
            + "\"license\":{\"allowedDevices\":[\"pc\",\"mobile_DRM\"],\"rating\":\"rating_16\",\"geoIP\":1,\"adult\":0,"
            + "\"source\":{\"name\":\"Liga TV\",\"providerLogo\":{\"imageUrl\":\"logo.png\",\"position\":{\"top\":0,\"left\":0}}}},"
            + "\"meta\":{\"title\":\"Skrót meczu\",\"UUID\":\"ab-cd-ef\",\"OID\":\"7\",\"OID_CKM_Media\":42,\"length\":80,"
            + "\"tags\":[\"pilka\",\"dziecko\"],\"subtitles\":[{\"url\":\"http://subtitles.example/7.srt\"}],"
            + "\"licenseurl\":\"/lic/7\",\"cuePoints\":[{\"time\":\"2500\",\"type\":\"ad\"}]},"
            + "\"config\":{\"namespaceMeta\":{\"docOwner\":\"owner\"}}}";

    /**
     * Wraps the sample in a result envelope and parses it as a status-200 answer, so each call
     * returns a new Video.
     */
    private static Video video() {
        byte[] answer = ("{\"result\":" + VIDEO + "}").getBytes(StandardCharsets.UTF_8);
        return new ConfigLoader().interpretedResponse(new HttpResponse(200, answer));
    }

    @Test
    public void vastUrlCarriesTheAdUnitConsentAndVideoTargeting() {
        AdConfig config = AdConfig.create("1234", "cms9", "sport", "video", "preroll",
                Collections.singletonList("app"), "http://news.example/7");

        // Traced into the URL: iu joins network 1234, area sport, the unit and slot preroll; vid
        // is the UUID ab-cd-ef without dashes. Inside the URL-encoded cust_params (%3D for =, %26
        // for &, %2C for commas), vci is OID_CKM_Media 42, adl is adult 0, kwrds is the
        // upper-cased tags followed by the config keyword APP, rat is the license rating, and vcp
        // is the source name Liga TV, upper-cased with an underscore for the space.
        String url = new VastUrlGenerator(config).getVastUrlForDfp(video(), true, true);

        // the kid tag moves the ad unit to the area's kid variant; 75 s of video is MEDIUM
        assertEquals("http://pubads.g.doubleclick.net/gampad/ads?npa=1&ad_rule=1&env=vp&sz=640x480"
                + "&iu=/1234/sport/video_dziecko/preroll&impl=s&gdfp_req=1&output=xml_vast3&unviewed_position_start=1"
                + "&description_url=http://news.example/7&cmsid=cms9&vid=abcdef"
                + "&cust_params=slot%3Dpreroll%26lgt%3DMEDIUM%26vci%3D42%26adl%3D0%26kwrds%3DPILKA%2CDZIECKO%2CAPP"
                + "%26rat%3Drating_16%26vcp%3DLIGA_TV", url);
    }

    @Test
    public void vastParamsAddTitlesAndKeywordsWithoutTouchingTheVideo() {
        AdConfig config = AdConfig.create("1234", "cms9", "sport", "video", "preroll", null, null);
        Video video = video();

        // With no config keywords, kwrds ends with the VastParams keyword GOLE. The three texts
        // appear as vmov, vser and vodc, upper-cased with underscores, and Liga Łódź loses its
        // Polish letters as LIGA_LODZ.
        String url = new VastUrlGenerator(config).getVastUrlForDfp(video,
                new VastParams("Mecz dnia", "Liga Łódź", "3", Arrays.asList("gole")), true, false);

        assertEquals("slot%3Dpreroll%26lgt%3DMEDIUM%26vci%3D42%26adl%3D0%26kwrds%3DPILKA%2CDZIECKO%2CGOLE"
                + "%26rat%3Drating_16%26vcp%3DLIGA_TV%26vmov%3DMECZ_DNIA%26vser%3DLIGA_LODZ%26vodc%3D3",
                url.substring(url.indexOf("cust_params=") + "cust_params=".length()));
        // The request's extra keyword must not be added to the Video's own tags.
        assertEquals(Arrays.asList("pilka", "dziecko"), video.getTags());
    }
}
