package pl.privozo.sport.internal.adapters;

import android.app.Fragment;
import android.os.Bundle;

import pl.privozo.sport.activities.MainTab;

/**
 * Just a wrapper for tab items.
 */
public final class TabInfo {

    /**
     * The Main tab.
     */
    final MainTab tabType;
    /**
     * The Fragment class.
     */
    Class<? extends Fragment> fragmentClass;
    /**
     * The Arguments.
     */
    Bundle arguments;

    /**
     * Instantiates a new Tab info.
     *
     * @param mainTab  the main tab
     * @param theClass the fragment class
     * @param bundle   the bundle
     */
    /* package */ TabInfo( final MainTab mainTab, final Class<? extends Fragment> theClass, final Bundle bundle ) {
        // The fields are package-private and read directly by TabHostPagerAdapter. The same bundle
        // is passed to every fragment instantiated for this tab.
        fragmentClass = theClass;
        arguments = bundle;
        tabType = mainTab;
    }
}
