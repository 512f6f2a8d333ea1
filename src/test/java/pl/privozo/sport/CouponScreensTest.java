package pl.privozo.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.lordator.testing.MainLooper.idleUntil;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.pelvatix.sdk.android.SdkDevice;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import pl.lordator.android.privacy.AppSdk;
import pl.privozo.pelvatix.model.Bitplace;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.activities.PelvatixDetailActivity;
import pl.privozo.sport.activities.PelvatixFeedActivity;
import pl.privozo.sport.activities.PelvatixTutorialActivity;
import pl.privozo.sport.fragments.BitplaceDetailFragment;
import pl.privozo.sport.fragments.MainMoreFragment;
import pl.privozo.sport.internal.utils.AppPreferences;
import tv.ekstraklasa.R;

/**
 * The coupon screens: the coupons from the app's start, the welcome screen with its rules, and one
 * coupon opened from its notification.
 */
public class CouponScreensTest extends SportAppTestBase {

    /**
     * The intent the splash started next, used to build the main screen.
     */
    private Intent mainScreen;
    /**
     * A plain host whose shadow records the intent the welcome screen's startActivity sends.
     */
    private Activity feed;

    /**
     * A later start with consent for the coupon SDK, which the app then starts.
     */
    @Before
    public void startWithCoupons() {
        consentGiven(true, AppSdk.PELVATIX);
        AppPreferences.getInstance().setFirsRun(false);
        // Location is granted before the app starts, so the coupon screens run with it allowed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A MAIN intent without the launcher category; startSplash returns the intent of the
        // screen the splash started.
        mainScreen = startSplash(new Intent(Intent.ACTION_MAIN));
        feed = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void moreListsTheCouponsOfTheBackendOnceTheAppHasStartedThem() throws Exception {
        SdkDevice device = new SdkDevice(standIns);
        try {
            // The main screen and the coupons are opened only after the app has bound the coupon
            // service.
            device.awaitAppServiceBound();
            PelvatixFeedActivity coupons = openCoupons(Robolectric.buildActivity(MainActivity.class, mainScreen).setup().get());
            View root = coupons.getWindow().getDecorView();

            // the stand-in's two coupons
            device.await(() -> AppStartTest.shows(root, "Koszulka 20% taniej") && AppStartTest.shows(root, "Szalik 10% taniej"));
            assertEquals(2, ((RecyclerView) coupons.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        } finally {
            device.close();
        }
    }

    /** Opens More › Kupony rabatowe as the user does, with the location access allowed. */
    static PelvatixFeedActivity openCoupons(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        // Tab 4 is More; the short idle lets the fragment attach before find looks for it.
        idleFor(100);
        MainMoreFragment more = find(main, MainMoreFragment.class);
        // Calls the fragment's preference-click handler directly with the coupons entry, as a tap
        // on it would.
        more.onPreferenceTreeClick(more.getPreferenceScreen(), more.findPreference("pelvatix"));
        return Robolectric.buildActivity(PelvatixFeedActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theWelcomeScreenEndsWithTheRulesWhichTurnNotificationsOnOrClosesByItsButton() {
        PelvatixTutorialActivity.startActivity(feed);
        Intent start = shadowOf(feed).getNextStartedActivity();
        PelvatixTutorialActivity welcome = Robolectric.buildActivity(PelvatixTutorialActivity.class, start).setup().get();
        ViewPager pages = welcome.findViewById(R.id.pager);
        // The welcome screen has three pages, and index 2 is the last, where the rules and the
        // buttons are.
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        idleFor(100);

        Button agree = welcome.findViewById(R.id.agree);
        assertEquals(app.getString(R.string.agree), agree.getText().toString());
        assertEquals("Nie teraz", ((Button) welcome.findViewById(R.id.cancel)).getText().toString());
        // Agreeing turns coupon notifications on and closes the welcome screen.
        agree.performClick();
        assertTrue(AppPreferences.getInstance().isPelvatixNotificationEnabled());
        assertTrue(welcome.isFinishing());

        // A second instance is built from the same start intent to check the close button.
        PelvatixTutorialActivity again = Robolectric.buildActivity(PelvatixTutorialActivity.class, start).setup().get();
        again.findViewById(R.id.tutorial_close).performClick();
        assertTrue(again.isFinishing());
        // Closing by the button is counted with its own action and category.
        assertTrue(gaHits().toString().contains("&ea=ByCloseButton, &ec=BitplaceWelcomeScreenClose"));
    }

    @Test
    public void aCouponFromItsNotificationIsShownAndCountedAsOpenedFromAPush() {
        Bitplace coupon = new Bitplace(5, 11, "Kawa za pół ceny", 0, "Przy stadionie", "coupon",
                "Tylko dziś", new Date(), 52.2297, 21.0122, "new");
        // The coupon travels to the detail screen as an extra in the intent.
        Intent open = new Intent(app, PelvatixDetailActivity.class).putExtra(PelvatixDetailActivity.EXTRA_BITPLACE, coupon);

        PelvatixDetailActivity detail = Robolectric.buildActivity(PelvatixDetailActivity.class, open).setup().get();

        // The detail screen hosts BitplaceDetailFragment, which shows the coupon's title within 5
        // s.
        assertTrue(detail.getFragmentManager().findFragmentById(R.id.fragment) instanceof BitplaceDetailFragment);
        View root = detail.getWindow().getDecorView();
        idleUntil(() -> AppStartTest.shows(root, "Kawa za pół ceny"), 5000);
        assertTrue(gaHits().toString().contains("&ea=FromPush, &ec=BitplaceCouponDetailOpen"));
    }
}
