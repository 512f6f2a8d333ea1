package pl.privozo.sport.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelvatix.sdk.android.SdkDevice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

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
                .put("messageBody", "Rabat 20% na www.sklep.example").put("connectedPelvatixIds", new JSONArray().put(12).put(13).put(11));
        device.backend.addPlace(11, "Poznań", 52.40, 16.92, 100).put("bitplaceAddress", "ul. Dworcowa 1, Poznań");
        device.backend.addPlace(12, "Sklep", 52.2301, 21.0101, 100).put("bitplaceAddress", "ul. Marszałkowska 10, Warszawa")
                .put("tagIds", new JSONArray().put(101).put(102));
        device.backend.addPlace(13, "Filia", 52.2400, 21.0200, 100).put("bitplaceAddress", "ul. Nowy Świat 5, Warszawa");
        device.backend.tags.add(new JSONObject().put("id", 101).put("name", "Jedzenie").put("typeId", 7));
        device.backend.tags.add(new JSONObject().put("id", 102).put("name", "Sport").put("typeId", 7));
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

    @Test
    public void theDetailShowsThePlaceItsCategoriesAndTheNearOnesAndNavigates() throws Exception {
        PelvatixFeedActivity feedActivity = show(PelvatixFeedActivity.class, intent(PelvatixFeedActivity.class));
        device.moveTo(52.23, 21.01, 0f);
        PelvatixFeedFragment feed = find(feedActivity, PelvatixFeedFragment.class);
        device.await(() -> feed.pelvatix.size() == 2);
        new FeedBitplaceClickListener(feed).onClick(feed.pelvatix.get(0));
        Intent opened = shadowOf(feedActivity).getNextStartedActivity();

        PelvatixDetailActivity activity = show(PelvatixDetailActivity.class, opened);
        device.moveTo(52.23, 21.01, 0f);
        BitplaceDetailFragment detail = find(activity, BitplaceDetailFragment.class);
        android.widget.LinearLayout near = (android.widget.LinearLayout) activity.findViewById(R.id.associatedPelvatix);
        device.await(() -> detail.bitplace.getCategories() != null && near.getChildCount() > 0);

        assertEquals("Kupon blisko", text(activity, R.id.title));
        assertEquals("ul. Marszałkowska 10, Warszawa", text(activity, R.id.bitplace_address));
        assertEquals("Jedzenie | Sport", text(activity, R.id.categories_items));
        assertEquals("Kategorie", text(activity, R.id.categories));
        // the place within 20 km, and the divider that follows it as one further place is listed
        assertEquals(2, near.getChildCount());
        assertEquals("ul. Nowy Świat 5, Warszawa", ((android.widget.TextView) near.getChildAt(0).findViewById(R.id.address)).getText().toString());

        near.getChildAt(0).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?daddr=52.24,21.02", navigation.getDataString());

        activity.findViewById(R.id.map_layout).performClick();
        idle();
        assertTrue(detail.mapOpen);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.mapview).getVisibility());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPushRefreshesTheFeed() throws Exception {
        PelvatixFeedActivity activity = show(PelvatixFeedActivity.class, intent(PelvatixFeedActivity.class));
        device.moveTo(52.23, 21.01, 0f);
        PelvatixFeedFragment feed = find(activity, PelvatixFeedFragment.class);
        device.await(() -> feed.pelvatix.size() == 2);
        device.backend.addMessage(3, "Kupon nowy", 13).put("latitude", 52.24).put("longitude", 21.02).put("mesType", "OFFER")
                .put("messageBody", "Rabat 30%");

        // as the app's notification handler does once a coupon push is shown
        PelvatixClient.getInstance().refreshFeed();
        device.await(() -> feed.pelvatix.size() == 3);

        assertEquals("Kupon blisko", feed.pelvatix.get(0).getTitle());
        assertEquals("Kupon nowy", feed.pelvatix.get(1).getTitle());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void categoriesAreListedCheckedAndSavedButTheLastOneStays() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PelvatixCategoriesFragment fragment = new PelvatixCategoriesFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        device.await(() -> fragment.categories.size() == 2);
        idle();
        assertTrue(fragment.categories.get(0).isChecked() && fragment.categories.get(1).isChecked());

        category(list, "Sport").performClick();
        device.await(() -> !device.backend.calls("uam/preferSelectedChannels").isEmpty());
        assertEquals("[101]", device.backend.calls("uam/preferSelectedChannels").get(0).data.getJSONArray("tagIdes").toString());

        android.widget.CheckedTextView food = category(list, "Jedzenie");
        food.performClick();
        assertTrue(food.isChecked());
        assertTrue(fragment.categories.get(0).isChecked());
        assertEquals("Musisz wybrać przynajmniej jedną kategorię.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static android.widget.CheckedTextView category(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, name, android.view.View.FIND_VIEWS_WITH_TEXT);
            for (android.view.View view : found) {
                if (view instanceof android.widget.CheckedTextView) {
                    return (android.widget.CheckedTextView) view;
                }
            }
        }
        throw new AssertionError("no category " + name);
    }
}
