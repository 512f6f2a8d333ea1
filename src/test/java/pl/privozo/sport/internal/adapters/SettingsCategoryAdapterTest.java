/*
 * Checks SettingsCategoryAdapter with two categories, Jedzenie unchecked and Sport checked. A
 * listener logs every callback into events, and its canCheck answer comes from a field the test
 * sets. show() attaches a RecyclerView to the activity and lays it out so its view holders exist,
 * and checkBox(position) reads the checkbox of the holder at that position. Position 0 is the push
 * toggle row, which also holds the categories header, so categories follow at positions 1 and 2.
 */
package pl.privozo.sport.internal.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pl.privozo.pelvatix.model.Category;
import pl.privozo.sport.internal.utils.AppPreferences;
import tv.ekstraklasa.R;

/**
 * The coupon category settings: a push toggle on top, then one checkable row per category.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsCategoryAdapterTest {

    /**
     * Listener calls are logged in order, and the list's toString gives the "[a, b]" form that the
     * assertions compare against.
     */
    private final List<String> events = new ArrayList<String>();

    /**
     * The listener reads this field each time it is asked, so a test must set it before clicking.
     */
    private boolean canCheck = true;

    private Activity activity;

    private Category food;

    private Category sport;

    private SettingsCategoryAdapter adapter;

    private RecyclerView list;

    @Before
    public void showList() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppPreferences.initializeInstance(activity.getApplication());
        food = new Category(1, "Jedzenie", "food");
        sport = new Category(2, "Sport", "sport");
        // Sport starts checked so the second test has a checked row to try to uncheck.
        sport.setChecked(true);
        ArrayList<Category> categories = new ArrayList<Category>();
        categories.add(food);
        categories.add(sport);
        adapter = new SettingsCategoryAdapter(activity);
        adapter.setCategories(categories);
        adapter.setCheckedListener(new CategoryCheckListener() {
            @Override
            public void onChecked(Category category, boolean checked) {
                events.add(category.getName() + "=" + checked);
            }

            @Override
            public boolean canCheck() {
                return canCheck;
            }

            @Override
            public void showCheckedLimitError() {
                events.add("limit");
            }

            @Override
            public void onReceivedPushChecked(boolean receivePush) {
                events.add("push=" + receivePush);
            }
        });
    }

    @Test
    public void togglesCategoriesAndPush() {
        show();

        // Jedzenie's row is clicked before the push toggle, so its event comes first in the log.
        checkBox(1).performClick();
        checkBox(0).performClick();

        assertTrue(food.isChecked());
        assertTrue(checkBox(1).isChecked());
        // The push toggle reports its new state as true, and the category click reports
        // Jedzenie=true.
        assertEquals("[Jedzenie=true, push=true]", events.toString());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.categories_header).getVisibility());
    }

    @Test
    public void theLastAllowedUncheckIsRefusedAndAnExclusiveCampaignHidesThePushToggle() {
        // The exclusive campaign is switched on before show(), so the rows are bound with it on
        // and the header row's categories area is hidden.
        AppPreferences.getInstance().setExclusiveCampaign(true);
        canCheck = false;
        show();

        // With canCheck false, the click on Sport is refused: it stays checked, only "limit" is
        // logged, and onChecked is never called.
        checkBox(2).performClick();

        assertTrue(sport.isChecked());
        assertTrue(checkBox(2).isChecked());
        assertEquals("[limit]", events.toString());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.categories_header).getVisibility());
        // Jedzenie was never clicked, so it keeps its initial unchecked state.
        assertFalse(food.isChecked());
    }

    private void show() {
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs the work posted while the view was attached. The explicit measure and layout
        // at 480x800 then make the RecyclerView bind its rows, because
        // findViewHolderForAdapterPosition returns null for positions that have not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private CheckedTextView checkBox(int position) {
        return (CheckedTextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.checkbox);
    }
}
