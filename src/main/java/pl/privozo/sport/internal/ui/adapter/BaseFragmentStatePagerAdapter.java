/*
 * Implements PagerAdapter's update protocol over the framework FragmentManager. instantiateItem
 * and destroyItem queue adds and removes on one shared transaction, and finishUpdate commits it
 * and runs it at once. fragments holds the live fragment for each position, and savedStates holds
 * the state of pages removed earlier. saveState and restoreState carry both across recreation, and
 * setPrimaryItem makes only the current page's menu and user hint visible.
 */
package pl.privozo.sport.internal.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter over framework fragments that keeps only the pages near the current one: a page
 * that leaves is removed, and its saved state is given back to the fragment made when it returns.
 * Each page's fragment is added under getTag(position), so others can find it by that tag.
 */
public abstract class BaseFragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    /**
     * Opened by the first add or remove of an update and shared until finishUpdate commits it;
     * null between updates.
     */
    private FragmentTransaction currentTransaction;

    /**
     * Indexed by position; null where a page was never removed or was not added when it was
     * removed.
     */
    private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();

    /**
     * Indexed by position; null where no fragment is live.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * The fragment shown last, kept so it can be hidden when another page becomes current.
     */
    private Fragment primaryItem;

    public BaseFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * A new fragment for the page at this position.
     */
    public abstract Fragment getItem(int position);

    /**
     * The tag of the page's fragment; null adds it without a tag.
     */
    public String getTag(int position) {
        return null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The id is required because each fragment is added into the pager by its view id.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page that is already live, including one recovered by restoreState, is returned as it
        // is and opens no transaction.
        if (fragments.size() > position) {
            Fragment fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        // State saved when this position was destroyed earlier goes to the new fragment, so the
        // page comes back as it was left.
        if (savedStates.size() > position) {
            Fragment.SavedState state = savedStates.get(position);
            if (state != null) {
                fragment.setInitialSavedState(state);
            }
        }
        // Padding with nulls lets positions be set out of order; creating position 3 first grows
        // the list to four entries.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // New pages start hidden; setPrimaryItem later shows the current one.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        currentTransaction.add(container.getId(), fragment, getTag(position));
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // A fragment that is not added has no state the manager can save, so null is stored and
        // the page later starts fresh.
        savedStates.set(position, fragment.isAdded()
                ? fragmentManager.saveFragmentInstanceState(fragment) : null);
        if (fragments.size() > position) {
            fragments.set(position, null);
        }
        // The removal takes effect only when finishUpdate commits.
        currentTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Work happens only when the current page changes, so repeated calls for the same page do
        // nothing; a null object just hides the previous page.
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // commitAllowingStateLoss lets an update that comes after the activity saved its state
            // go through instead of throwing. executePendingTransactions then runs it at once, so
            // added fragments have views before isViewFromObject is asked.
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is its fragment's root view, which exists only after the transaction has
        // run.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // "states" holds the saved-state array and "f" plus a position holds a reference to the
        // live fragment there; the result is null when both lists are empty.
        Bundle state = null;
        if (savedStates.size() > 0) {
            state = new Bundle();
            state.putParcelableArray("states", savedStates.toArray(new Fragment.SavedState[0]));
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // putFragment stores a reference that the FragmentManager resolves after
                // recreation, not the fragment itself.
                fragmentManager.putFragment(state, "f" + i, fragment);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        // The class loader is needed to read the Fragment.SavedState entries back.
        bundle.setClassLoader(loader);
        savedStates.clear();
        fragments.clear();
        Parcelable[] states = bundle.getParcelableArray("states");
        if (states != null) {
            for (Parcelable saved : states) {
                savedStates.add((Fragment.SavedState) saved);
            }
        }
        // Fragment keys are found by their "f" prefix: "f2" gives index 2, and the list is padded
        // with nulls up to it.
        for (String key : bundle.keySet()) {
            if (key.startsWith("f")) {
                int index = Integer.parseInt(key.substring(1));
                Fragment fragment = fragmentManager.getFragment(bundle, key);
                if (fragment != null) {
                    while (fragments.size() <= index) {
                        fragments.add(null);
                    }
                    // Restored fragments keep their menus hidden until setPrimaryItem picks the
                    // current page.
                    fragment.setMenuVisibility(false);
                    fragments.set(index, fragment);
                }
            }
        }
    }
}
