/*
 * Hosts the coupon feed through FragmentHostActivity, which sets the title and opens
 * PelvatixFeedFragment with the intent's extras. It adds a toolbar menu whose categories item
 * starts PelvatixCategoriesActivity. Other items, the home arrow among them, fall through to the
 * host, which finishes the screen.
 */
package pl.privozo.sport.activities;

import android.app.Fragment;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import pl.privozo.sport.fragments.PelvatixFeedFragment;

import tv.ekstraklasa.R;

/**
 * The coupon feed, opened from the More tab (with the extra opened_from_more_fragment); its
 * toolbar opens the coupon categories.
 */
public class PelvatixFeedActivity extends FragmentHostActivity {

    @Override
    String getScreenTitle() {
        return getString(R.string.more_pelvatix);
    }

    @Override
    Class<? extends Fragment> getFragmentClass() {
        return PelvatixFeedFragment.class;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pelvatix_feed, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_pelvatix_categories) {
            startActivity(new Intent(this, PelvatixCategoriesActivity.class));
            return true;
        }
        // Letting other items through keeps the host's back-arrow handling.
        return super.onOptionsItemSelected(item);
    }
}
