/*
 * Exercises AdCache with a real answer and image fetched from the ad server through the proxy. It
 * checks that a new cache starts empty, that the ad item and bitmap saved through one AdCache can
 * be read by a second one on the same context, and that cleanBitmap removes the bitmap. It also
 * checks that an empty campaign answer is cached as an empty item, not as null.
 */
package pl.lordator.lib.splash.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.lordator.lib.splash.ad.item.AdItem;
import pl.lordator.lib.splash.ad.request.AdRequestBuilder;
import pl.lordator.lib.sponsoring.ConsentParams;
import standin.StandIns;

/**
 * The splash ad's cache, holding the stand-in ad server's answer and image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandIns standIns;

    @Before
    public void startServer() throws Exception {
        standIns = new StandIns();
    }

    @After
    public void stopServer() throws Exception {
        standIns.close();
    }

    /**
     * Fetches the raw JSON the server returns for the slot, with empty consent values, so the
     * cache is fed the exact answer text.
     */
    private static String answer(String slot) throws Exception {
        AdRequestBuilder request = new AdRequestBuilder("AD_APP_ID", "splash", "1.8", new ConsentParams("", "", ""));
        request.setSlot(slot);
        try (InputStream in = new URL(request.build()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void cachedAdAndBitmapComeBackUntilCleaned() throws Exception {
        AdCache cache = new AdCache(context);
        // A cache that has never saved anything returns null for both the item and the bitmap.
        assertNull(cache.loadAdItem());
        assertNull(cache.loadBitmap());

        cache.saveAdItemString(answer("splash"));
        // The image URL comes from the saved answer; the image is downloaded and decoded here,
        // since saveBitmap takes a Bitmap.
        String image = cache.loadAdItem().getImage();
        Bitmap bitmap;
        try (InputStream in = new URL(image).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        cache.saveBitmap(bitmap);

        // A second AdCache on the same context must read what the first one saved, so the data is
        // kept outside the object.
        AdCache reopened = new AdCache(context);
        AdItem item = reopened.loadAdItem();
        assertTrue(item.isFilled());
        assertEquals(image, item.getImage());
        // 360 is the width the server's answer gives for the splash slot.
        assertEquals(360, item.getWidth());
        Bitmap loaded = reopened.loadBitmap();
        assertNotNull(loaded);
        assertEquals(bitmap.getWidth(), loaded.getWidth());
        // One pixel is compared as well as the width, so the decoded content must survive the
        // round trip.
        assertEquals(bitmap.getPixel(1, 1), loaded.getPixel(1, 1));

        // After cleanBitmap, loadBitmap must return null again.
        reopened.cleanBitmap();
        assertNull(reopened.loadBitmap());
    }

    @Test
    public void emptyAnswerIsCachedAsNoAd() throws Exception {
        AdCache cache = new AdCache(context);
        // This slot gets an empty campaign, which loads back as an item whose isEmpty is true.
        cache.saveAdItemString(answer("splash-landscape"));
        assertTrue(cache.loadAdItem().isEmpty());
    }
}
