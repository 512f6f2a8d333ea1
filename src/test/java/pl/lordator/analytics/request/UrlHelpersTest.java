/*
 * Checks three helpers by their outputs alone. ImageUrl lowercases the extension and puts the size
 * into the path; without a size the expected URL has size field 0 and extension png.
 * SessionUrlModifier appends the session id and platform, using "?" or "&" depending on whether
 * the URL has a query. The two request-parameter generators are checked only against character
 * patterns.
 */
package pl.lordator.analytics.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import pl.lordator.analytics.platform.Platform;
import pl.lordator.image.model.ImageSize;
import pl.lordator.image.url.ImageUrl;

/**
 * The image URL, session URL and request-parameter helpers.
 */
public class UrlHelpersTest {

    @Test
    public void helpersBuildImageSessionAndRequestIds() {
        assertEquals("http://images.example/_m/abc,23,1.jpg", new ImageUrl("abc.JPG").withSize(ImageSize._80PX).build());
        assertEquals("http://images.example/_m/abc,0,1.png", new ImageUrl("abc").build());

        SessionUrlModifier session = new SessionUrlModifier("s1", Platform.ANDROID);
        assertEquals("http://cdn.example/v.mp4?sessionId=s1&type=android", session.modifiedUrl("http://cdn.example/v.mp4"));
        assertEquals("http://cdn.example/v.m3u8?a=1&sessionId=s1&type=android", session.modifiedUrl("http://cdn.example/v.m3u8?a=1"));

        // The request id must be exactly 16 lowercase hex digits, and the IP/IV value must be 15
        // to 23 decimal digits; random values are matched by pattern, not compared.
        assertTrue(RequestParams.createRequestIdParams().matches("[0-9a-f]{16}"));
        assertTrue(RequestParams.createIpIvParams().matches("[0-9]{15,23}"));
    }
}
