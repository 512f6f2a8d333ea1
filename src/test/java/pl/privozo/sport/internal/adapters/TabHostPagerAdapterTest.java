/*
 * Checks TabHostPagerAdapter, which keeps a TabHost and a ViewPager on the same page. The first
 * test builds by hand the view tree the adapter needs: a TabHost holding views with the framework
 * tabs and tabcontent ids, plus a pager with the app's pager id. It calls tabHost.setup() before
 * adding four MainTab pages backed by PageFragment, then switches from both sides and checks the
 * other side follows. The callback records each selection as "position REASON". The second test
 * feeds PageChangeAdapter scroll states and selections directly to see how it picks the reason.
 */
package pl.privozo.sport.internal.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pl.privozo.sport.activities.MainTab;
import pl.privozo.sport.internal.ui.PageCallback;
import pl.privozo.sport.internal.ui.PageChangeAdapter;
import pl.privozo.sport.internal.ui.PageChangeReason;
import tv.ekstraklasa.R;

@RunWith(RobolectricTestRunner.class)
public class TabHostPagerAdapterTest {

    /** A tab page, as the main tabs are framework fragments. */
    public static class PageFragment extends Fragment {
        /**
         * The page shows its "name" argument so each page can be told apart. The class must be
         * public and static so the fragment manager can create it from its class, and
         * getArguments() relies on addTab passing a bundle.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView view = new TextView(getActivity());
            view.setText(getArguments().getString("name"));
            return view;
        }
    }

    private final List<String> selections = new ArrayList<String>();

    /**
     * Only selections are recorded; scroll callbacks are ignored, so the log holds only "position
     * REASON" entries.
     */
    private final PageCallback callback = new PageCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position, PageChangeReason reason) {
            selections.add(position + " " + reason);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Test
    public void tabsAndPagesFollowEachOther() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabHost tabHost = new TabHost(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        TabWidget tabs = new TabWidget(activity);
        tabs.setId(android.R.id.tabs);
        FrameLayout content = new FrameLayout(activity);
        content.setId(android.R.id.tabcontent);
        column.addView(tabs);
        column.addView(content);
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.pager);
        // The pager gets a fixed 480x600 size so it has room to lay out its pages.
        column.addView(pager, new LinearLayout.LayoutParams(480, 600));
        tabHost.addView(column);
        activity.setContentView(tabHost);
        // TabHost needs setup() to find its tabs and content views before any tab is added.
        tabHost.setup();

        TabHostPagerAdapter adapter = new TabHostPagerAdapter(activity, tabHost, pager);
        adapter.setOnPageChangeListener(callback);
        MainTab[] types = {MainTab.NEWS, MainTab.SCORES, MainTab.LIVE, MainTab.MORE};
        for (MainTab type : types) {
            Bundle args = new Bundle();
            args.putString("name", type.name());
            adapter.addTab(type, tabHost.newTabSpec(type.name()).setIndicator(type.name()),
                    PageFragment.class, args);
        }
        // Idling lets the pending fragment transactions run, so the first page exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, pager.getAdapter().getCount());
        // The test expects each page to be tagged with the fragment's simple class name, a comma
        // and its position.
        Fragment first = activity.getFragmentManager().findFragmentByTag("PageFragment,0");
        assertEquals("NEWS", first.getArguments().getString("name"));

        // Choosing tab 2 moves the pager to item 2 and is recorded as "2 CLICK".
        tabHost.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(MainTab.LIVE, adapter.getTabType(pager.getCurrentItem()));
        assertSame(activity.getFragmentManager().findFragmentByTag("PageFragment,2"),
                adapter.getFragmentItem(2));

        // Moving the pager with no drag also moves the tab, and it is recorded as a CLICK too,
        // giving "3 CLICK".
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, tabHost.getCurrentTab());
        assertEquals("[2 CLICK, 3 CLICK]", selections.toString());
    }

    @Test
    public void aSelectionAfterADragIsASwipeTowardsItsSide() {
        // Trace: DRAGGING then selecting 2 gives SWIPE_LEFT. After IDLE, a second DRAGGING then
        // selecting 1 gives SWIPE_RIGHT. Selecting 0 after IDLE, with no drag in between, gives
        // CLICK.
        PageChangeAdapter pageChanges = new PageChangeAdapter(1, callback);

        pageChanges.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        pageChanges.onPageSelected(2);
        pageChanges.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        pageChanges.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        pageChanges.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        pageChanges.onPageSelected(1);
        pageChanges.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        pageChanges.onPageSelected(0);

        assertEquals("[2 SWIPE_LEFT, 1 SWIPE_RIGHT, 0 CLICK]", selections.toString());
    }
}
