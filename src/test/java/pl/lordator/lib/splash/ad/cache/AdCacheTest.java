package pl.lordator.lib.splash.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.lordator.lib.splash.ad.item.AdItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cachedAdAndBitmapComeBackUntilCleaned() {
        AdCache cache = new AdCache(context);
        assertNull(cache.loadAdItem());
        assertNull(cache.loadBitmap());

        cache.saveAdItemString("{\"ads\":[{\"type\":\"tpl\",\"data\":{\"meta\":{\"width\":320,\"height\":50,"
                + "\"ver\":\"20180101120000\"},\"fields\":{\"image\":\"http://ads.example/a.png\",\"time\":3}}}]}");
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        cache.saveBitmap(bitmap);

        AdCache reopened = new AdCache(context);
        AdItem item = reopened.loadAdItem();
        assertTrue(item.isFilled());
        assertEquals("http://ads.example/a.png", item.getImage());
        assertEquals(320, item.getWidth());
        Bitmap loaded = reopened.loadBitmap();
        assertNotNull(loaded);
        assertEquals(4, loaded.getWidth());
        assertEquals(Color.RED, loaded.getPixel(1, 1));

        reopened.cleanBitmap();
        assertNull(reopened.loadBitmap());
    }

    @Test
    public void emptyAnswerIsCachedAsNoAd() {
        AdCache cache = new AdCache(context);
        cache.saveAdItemString("{\"ads\":[{\"type\":\"empty\"}]}");
        assertTrue(cache.loadAdItem().isEmpty());
    }
}
