/*
 * Covers screens reached from the main tabs and from detail pages. These are the More tab's
 * entries, including the location request made before the coupon feed and the tutorial that clears
 * the hints; the team page with its facts; a gallery page's picture and caption toggle; and a
 * static tab. Each test builds its own activity and first primes the preferences or files that
 * screen reads. It then asserts on views and started intents through ScreenTestBase's helpers.
 */
package pl.privozo.sport.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import pl.privozo.api.news.StandInTestBase;
import pl.privozo.api.news.beans.Article;
import pl.privozo.api.news.beans.Discipline;
import pl.privozo.api.news.requests.ArticleDetailRequest;
import pl.privozo.sport.activities.AboutTeamActivity;
import pl.privozo.sport.activities.FirstUseActivity;
import pl.privozo.sport.activities.GalleryActivity;
import pl.privozo.sport.activities.MainActivity;
import pl.privozo.sport.activities.PelvatixFeedActivity;
import pl.privozo.sport.activities.RemindersActivity;
import tv.ekstraklasa.R;

public class DetailScreensTest extends ScreenTestBase {

    @Test
    public void moreOpensItsScreensResetsTheHintsAndAsksForLocationBeforeTheCoupons() throws Exception {
        loadDisciplines();
        // hint_live is seeded so that its removal by the tutorial entry can be observed.
        // first_run_news is stored as false and must still read false at the end, even when read
        // with a true default.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("hint_live", true).putBoolean("first_run_news", false).commit();
        MainActivity main = show(MainActivity.class, intent(MainActivity.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        idle();
        MainMoreFragment more = find(main, MainMoreFragment.class);

        tap(more, "settings_reminders");
        assertEquals(RemindersActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // While fine location is not yet granted, the coupon entry first launches the system
        // permission request instead of the feed.
        tap(more, "pelvatix");
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        // The grant for request code 1 is delivered as the user's answer. Only after it is the
        // feed started, flagged as opened from the More tab.
        more.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent feed = shadowOf(main).getNextStartedActivity();
        assertEquals(PelvatixFeedActivity.class.getName(), feed.getComponent().getClassName());
        assertTrue(feed.getBooleanExtra("opened_from_more_fragment", false));

        tap(more, "info_tutorial");
        assertEquals(FirstUseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("hint_live"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("first_run_news", true));
        // Besides starting FirstUseActivity, the tutorial entry finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void theTeamPageListsTheClubsFacts() throws Exception {
        // The loop keeps the last discipline whose id matches, and the team page below needs one
        // to exist.
        Discipline legia = null;
        for (Discipline discipline : loadDisciplines()) {
            if (discipline.getId().equals("legia")) {
                legia = discipline;
            }
        }
        // the crest as the splash screen keeps it after downloading the icons
        android.graphics.Bitmap crest = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        // An 8×8 ARGB bitmap written as PNG to the discipline's icon file gives the page a crest
        // to load. The quality value of 100 has no effect on PNG.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(legia.getIconFile(app))) {
            crest.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = intent(AboutTeamActivity.class);
        intent.putExtra("team", legia);
        AboutTeamActivity activity = show(AboutTeamActivity.class, intent);
        LinearLayout info = (LinearLayout) activity.findViewById(R.id.team_info);
        // The facts arrive asynchronously, and the info layout stays empty until they are added.
        await(() -> info.getChildCount() > 0);

        assertEquals("Legia Warszawa", ((TextView) activity.findViewById(R.id.team_name)).getText().toString());
        String facts = AboutAppTest.textOf(info);
        // Each fact is a label view followed by a value view, so textOf puts a newline between the
        // two.
        assertTrue(facts, facts.contains("Rok założenia: \n1916"));
        assertTrue(facts, facts.contains("Przydomek: \nWOJSKOWI"));
    }

    @Test
    public void aGalleryPageLoadsItsPictureAndATapTogglesTheCaption() throws Exception {
        // The bare activity serves only as the Context for the request.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        pl.privozo.api.news.beans.NewsList.Item item = ArticleScreenTest.list("Article", "MediaGallery").getItems().get(1);
        // Fetches the gallery item's full Article directly, without any screen, so GalleryActivity
        // receives it as an extra.
        Article article = StandInTestBase.call(new ArticleDetailRequest(host, item));
        Intent intent = intent(GalleryActivity.class);
        intent.putExtra("article", article);
        GalleryActivity gallery = show(GalleryActivity.class, intent);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        // This is the fragment at position 0. Its progress view goes GONE once the picture has
        // loaded, and the image view then holds a drawable.
        GalleryFragment page = (GalleryFragment) ((pl.privozo.sport.internal.ui.adapter.BaseFragmentStatePagerAdapter) pager.getAdapter())
                .instantiateItem(pager, 0);
        await(() -> page.getView().findViewById(R.id.gallery_progress).getVisibility() == android.view.View.GONE);
        assertTrue(((android.widget.ImageView) page.getView().findViewById(R.id.gallery_item)).getDrawable() != null);

        boolean shown = gallery.getSupportActionBar().isShowing();
        // toggleDisplay flips the action bar's visibility, whichever state it started in.
        GalleryFragment.toggleDisplay(page);
        assertEquals(!shown, gallery.getSupportActionBar().isShowing());
    }

    @Test
    public void theStaticTabShowsItsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists for the read below.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new MainOfsajdFragment()).commitNow();
        List<android.app.Fragment> fragments = host.getFragmentManager().getFragments();
        // The page's whole text comes from a single TextView.
        assertEquals("Ofsajd\n", AboutAppTest.textOf(fragments.get(0).getView()));
    }
}
