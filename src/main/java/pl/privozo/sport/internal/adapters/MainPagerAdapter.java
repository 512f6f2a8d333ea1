/*
 * Supplies the fixed three pages of the tutorial pager: two tutorial pages followed by the rules
 * page. The rules page's flag is the inverse of showAll.
 */
package pl.privozo.sport.internal.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import pl.privozo.sport.fragments.tutorial.RulesFragment;
import pl.privozo.sport.fragments.tutorial.TutorialPage1Fragment;
import pl.privozo.sport.fragments.tutorial.TutorialPage2Fragment;

public final class MainPagerAdapter extends FragmentPagerAdapter {

    /**
     * Passed inverted to RulesFragment.newInstance, so true here gives false there.
     */
    private final boolean showAll;

    public MainPagerAdapter(FragmentManager fm, boolean showAll) {
        super(fm);
        this.showAll = showAll;
    }

    @Override
    public final int getCount() {
        // Must match the cases in getItem, so adding a page means updating both.
        return 3;
    }

    @Override
    public final Fragment getItem(int pos) {
        Fragment fragment = null;

        switch (pos) {
            case 0:
                fragment = TutorialPage1Fragment.newInstance();
                break;

            case 1:
                fragment = TutorialPage2Fragment.newInstance();
                break;

            case 2:
                fragment = RulesFragment.newInstance(!this.showAll);
                break;

            // Positions outside 0 to 2 return null; ViewPager only requests positions below
            // getCount.
            default:
                break;
        }

        return fragment;
    }
}
