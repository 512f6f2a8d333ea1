package pl.privozo.sport.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelvatix.sdk.android.SdkDevice;
import com.pelvatix.sdk.android.ShadowAdvertisingIdClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import pl.privozo.pelvatix.EventBusHolder;
import pl.privozo.pelvatix.PelvatixClient;
import pl.privozo.pelvatix.PelvatixService;
import pl.privozo.pelvatix.model.Bitplace;
import pl.privozo.sport.SportApplication;
import pl.privozo.sport.activities.PelvatixDetailActivity;
import pl.privozo.sport.activities.PelvatixFeedActivity;
import tv.ekstraklasa.R;

/**
 * The coupon screens as the app starts them once the user allows the coupons: the Pelvatix client
 * starts the SDK against its backend stand-in, selects the categories, starts monitoring and binds
 * the app's service, which the screens fetch through.
 */
@Config(shadows = ShadowAdvertisingIdClient.class)
public class PelvatixScreensTest extends ScreenTestBase {

    private SdkDevice device;

    @Before
    public void startCoupons() throws Exception {
        reset(PelvatixClient.class, "instance");
        reset(EventBusHolder.class, "EventBus");
        device = new SdkDevice();
        app.getSharedPreferences("consents_cache_sdk", 0).edit().putBoolean("Pelvatix", true).commit();
        consentGiven(true);
        PelvatixService service = Robolectric.buildService(PelvatixService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PelvatixService.class), service.onBind(null));
        device.backend.addMessage(1, "Kupon daleko", 11).put("latitude", 52.40).put("longitude", 16.92).put("mesType", "OFFER")
                .put("messageBody", "Rabat 10%");
        device.backend.addMessage(2, "Kupon blisko", 12).put("latitude", 52.2301).put("longitude", 21.0101).put("mesType", "OFFER")
                .put("messageBody", "Rabat 20%");
        ((SportApplication) app).initialize();
        Field bound = PelvatixClient.class.getDeclaredField("bound");
        bound.setAccessible(true);
        device.await(() -> bound.getBoolean(PelvatixClient.getInstance()));
    }

    @After
    public void stopCoupons() {
        device.close();
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void theFeedListsTheCouponsNearestFirstAndATapOpensOne() throws Exception {
        PelvatixFeedActivity activity = show(PelvatixFeedActivity.class, intent(PelvatixFeedActivity.class));
        device.moveTo(52.23, 21.01, 0f);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        device.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        PelvatixFeedFragment feed = find(activity, PelvatixFeedFragment.class);
        assertEquals("Kupon blisko", feed.pelvatix.get(0).getTitle());
        assertEquals("Kupon daleko", feed.pelvatix.get(1).getTitle());
        assertTrue(feed.pelvatix.get(0).getDistance() < 100);

        new FeedBitplaceClickListener(feed).onClick(feed.pelvatix.get(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PelvatixDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, ((Bitplace) detail.getParcelableExtra("mBitplace")).getMessageId());
    }
}
