/*
 * Base for screens that show a single fragment under a toolbar. A subclass only answers
 * getScreenTitle and getFragmentClass, and onCreate calls both after the layout and toolbar exist.
 * The fragment receives the launching intent's extras as its arguments, so callers pass a
 * fragment's input by putting extras on the intent. The home arrow closes the screen.
 */
package pl.privozo.sport.activities;

import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;

import pl.privozo.sport.internal.ui.BaseFragmentActivity;
import pl.privozo.sport.internal.utils.FragmentNavigator;

import tv.ekstraklasa.R;

/**
 * A screen that shows one fragment under a toolbar with a back button; the fragment gets the
 * intent's extras as its arguments.
 */
abstract class FragmentHostActivity extends BaseFragmentActivity {

    abstract String getScreenTitle();

    abstract Class<? extends Fragment> getFragmentClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_fragment_activity);
        initToolbar();
        showActionBarBackButton();
        updateTitle(getScreenTitle());
        // The fragment is retained and opened without animation; getExtras is null when the intent
        // carried no extras.
        FragmentNavigator.init(this).fragment(getFragmentClass()).args(getIntent().getExtras())
                .retain(true).animate(false).open();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the toolbar's back arrow reports; any other item goes to the
        // base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
