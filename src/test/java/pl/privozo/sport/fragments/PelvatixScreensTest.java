/*
 * Exercises the coupon screens through an SdkDevice built over standIns. The tests cover the feed
 * ordered by distance and a tap into its detail, a push posted as a notification, and the detail
 * with its categories, nearby places, read marking and map. They also cover a feed refresh and the
 * category picker. startCoupons runs before each test: it routes the SDK's https through the
 * proxy, grants location, records consent, initializes the app and waits for the app service to
 * bind; stopCoupons closes the device afterwards. Tests move the device to trigger fetches, wait
 * with device.await, and read the request bodies that device.backend.calls returns.
 */
package pl.privozo.sport.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelvatix.sdk.android.SdkDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import pl.privozo.pelvatix.PelvatixClient;
import pl.privozo.pelvatix.model.Bitplace;
import pl.privozo.sport.SportApplication;
import pl.privozo.sport.activities.PelvatixDetailActivity;
import pl.privozo.sport.activities.PelvatixFeedActivity;
import pl.privozo.sport.internal.utils.AppPreferences;
import pl.privozo.sport.internal.utils.PelvatixNotificationService;
import tv.ekstraklasa.R;

/**
 * The coupon screens as the app starts them once the user allows the coupons: the Pelvatix client
 * starts the SDK against its backend's stand-in, selects the categories, starts monitoring and
 * binds the app's service, which the screens fetch through.
 */
public class PelvatixScreensTest extends ScreenTestBase {

    /**
     * JUnit makes one instance per test, so each test gets its own device, shared by setup, test
     * and teardown.
     */
    private SdkDevice device;

    @Before
    public void startCoupons() throws Exception {
        // the SDK reaches its backend over https, through the stand-in proxy
        System.setProperty("https.proxyPort", String.valueOf(standIns.proxy.getPort()));
        device = new SdkDevice(standIns);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The SDK consent cache and consentGiven(true) are set before initialize, so initialize
        // goes on to start the coupon client.
        app.getSharedPreferences("consents_cache_sdk", 0).edit().putBoolean("Pelvatix", true).commit();
        consentGiven(true);
        ((SportApplication) app).initialize();
        // This waits until the app's service is bound. The screens fetch through that service, so
        // the tests need the bind done first.
        device.awaitAppServiceBound();
    }

    @After
    public void stopCoupons() throws Exception {
        device.close();
    }

    @Test
    public void theFeedListsTheCouponsNearestFirstAndATapOpensOne() throws Exception {
        PelvatixFeedActivity activity = show(PelvatixFeedActivity.class, intent(PelvatixFeedActivity.class));
        // The device is moved to a position that the first coupon lies under 100 from, and the
        // wait holds until the list shows two items.
        device.moveTo(52.23, 21.01, 0f);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        device.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        PelvatixFeedFragment feed = find(activity, PelvatixFeedFragment.class);
        // the stand-in's coupons: in Warsaw, then in Poznań
        assertEquals("Koszulka 20% taniej", feed.pelvatix.get(0).getTitle());
        assertEquals("Szalik 10% taniej", feed.pelvatix.get(1).getTitle());
        // A distance under 100 as getDistance reports it is why this coupon leads the list.
        assertTrue(feed.pelvatix.get(0).getDistance() < 100);

        // The listener is called directly with the first coupon instead of through a row tap.
        new FeedBitplaceClickListener(feed).onClick(feed.pelvatix.get(0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PelvatixDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the coupon as the mBitplace parcelable, and message id 2 is
        // the first coupon.
        assertEquals(2, ((Bitplace) detail.getParcelableExtra("mBitplace")).getMessageId());
    }

    @Test
    public void aCouponPushIsPostedAsANotificationHeadedByItsTitle() throws Exception {
        // Notifications are enabled and the service is created before the push arrives. The push
        // comes as an ordered broadcast with the GCM receive action.
        AppPreferences.getInstance().setPelvatixNotifications(true);
        Robolectric.buildService(PelvatixNotificationService.class).create();
        // Message 2 at place 12 is the coupon the feed lists first, so its title and text head the
        // notification.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "YOUR_GCM_SENDER_ID").putExtra("MessageID", "2").putExtra("BitplaceID", "12"), null);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously after the broadcast, so the wait ends at the
        // first one posted.
        device.await(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Koszulka 20% taniej", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tylko w ten weekend", shown.extras.getString(Notification.EXTRA_TEXT));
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
        // The device is moved again once the detail is showing, so the detail gets a location for
        // its nearby search.
        device.moveTo(52.23, 21.01, 0f);
        BitplaceDetailFragment detail = find(activity, BitplaceDetailFragment.class);
        android.widget.LinearLayout near = (android.widget.LinearLayout) activity.findViewById(R.id.associatedPelvatix);
        // Both the place's categories and at least one nearby row must be in before any assertion.
        device.await(() -> detail.bitplace.getCategories() != null && near.getChildCount() > 0);

        assertEquals("Koszulka 20% taniej", text(activity, R.id.title));
        assertEquals("ul. Marszałkowska 10, Warszawa", text(activity, R.id.bitplace_address));
        // Category names are joined with " | ".
        assertEquals("Jedzenie | Sport", text(activity, R.id.categories_items));
        // the unread coupon is marked read at the backend once shown
        device.await(() -> device.backend.calls("mes/setInboxStatus").size() == 1);
        com.google.gson.JsonObject read = device.backend.calls("mes/setInboxStatus").get(0).data;
        // The recorded body names message 2 and the "read" status, which matches the coupon that
        // was opened.
        assertEquals(2, read.get("messageId").getAsLong());
        assertEquals("read", read.get("status").getAsString());
        assertEquals("Kategorie", text(activity, R.id.categories));
        // the place within 20 km, and the divider that follows it as one further place is listed
        assertEquals(2, near.getChildCount());
        // Row 0 is the nearby place, and row 1 is the divider after it.
        assertEquals("ul. Nowy Świat 5, Warszawa", ((android.widget.TextView) near.getChildAt(0).findViewById(R.id.address)).getText().toString());

        near.getChildAt(0).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        // Tapping a nearby row starts a maps link whose daddr is that place's latitude and
        // longitude.
        assertEquals("http://maps.google.com/maps?daddr=52.24,21.02", navigation.getDataString());

        // Tapping the map layout sets mapOpen to true and makes the map view visible.
        activity.findViewById(R.id.map_layout).performClick();
        idle();
        assertTrue(detail.mapOpen);
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.mapview).getVisibility());
    }

    private static String text(android.app.Activity activity, int id) {
        // Reads a TextView's text by id. A view of another type fails the cast, and an absent id
        // gives a null.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aPushRefreshesTheFeed() throws Exception {
        PelvatixFeedActivity activity = show(PelvatixFeedActivity.class, intent(PelvatixFeedActivity.class));
        device.moveTo(52.23, 21.01, 0f);
        PelvatixFeedFragment feed = find(activity, PelvatixFeedFragment.class);
        device.await(() -> feed.pelvatix.size() == 2);
        // A third message is added at the backend after the first fetch, so only a refresh can
        // bring it into the feed.
        device.backend.addMessage(3, "Czapka 30% taniej", 13);

        // as the app's notification handler does once a coupon push is shown
        PelvatixClient.getInstance().refreshFeed();
        device.await(() -> feed.pelvatix.size() == 3);

        // After the refresh, the new coupon ranks second, ahead of the farther one, and the
        // adapter holds all three.
        assertEquals("Koszulka 20% taniej", feed.pelvatix.get(0).getTitle());
        assertEquals("Czapka 30% taniej", feed.pelvatix.get(1).getTitle());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theFeedsToolbarOpensTheCategoriesListedCheckedAndSavedButTheLastOneStays() throws Exception {
        PelvatixFeedActivity feed = show(PelvatixFeedActivity.class, intent(PelvatixFeedActivity.class));
        android.support.v7.widget.Toolbar toolbar = feed.findViewById(R.id.toolbar);
        // performIdentifierAction runs the categories item as a tap would and returns true when
        // the item is handled. Here that starts the categories screen.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menu_pelvatix_categories, 0));
        Intent opened = shadowOf(feed).getNextStartedActivity();
        PelvatixCategoriesFragment fragment = find(show(pl.privozo.sport.activities.PelvatixCategoriesActivity.class, opened), PelvatixCategoriesFragment.class);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        // Both categories load and are shown checked.
        device.await(() -> fragment.categories.size() == 2);
        idle();
        assertTrue(fragment.categories.get(0).isChecked() && fragment.categories.get(1).isChecked());

        // Unchecking Sport leaves only the other category selected, so its id, 101, is the sole
        // entry sent in tagIdes.
        category(list, "Sport").performClick();
        device.await(() -> !device.backend.calls("uam/preferSelectedChannels").isEmpty());
        assertEquals("[101]", device.backend.calls("uam/preferSelectedChannels").get(0).data.get("tagIdes").toString());

        android.widget.CheckedTextView food = category(list, "Jedzenie");
        // Unchecking the last selected category is refused: it stays checked, and a toast says at
        // least one must remain.
        food.performClick();
        assertTrue(food.isChecked());
        assertTrue(fragment.categories.get(0).isChecked());
        assertEquals("Musisz wybrać przynajmniej jedną kategorię.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static android.widget.CheckedTextView category(RecyclerView list, String name) {
        // Only the rows the RecyclerView currently has as children are searched. The first
        // CheckedTextView whose text matches is returned, and no match fails the test.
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
