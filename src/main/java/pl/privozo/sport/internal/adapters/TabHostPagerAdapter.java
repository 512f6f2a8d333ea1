package pl.privozo.sport.internal.adapters;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

import pl.privozo.sport.activities.MainTab;
import pl.privozo.sport.internal.ui.PageCallback;
import pl.privozo.sport.internal.ui.PageChangeAdapter;
import pl.privozo.sport.internal.ui.PageChangeReason;
import pl.privozo.sport.internal.ui.adapter.BaseFragmentStatePagerAdapter;

/**
 * Handles pager with main tabs
 * Implements {@link TabHost.OnTabChangeListener} for tabs switching, and
 * {@link PageCallback} in order to be able to listen pager state changes.
 */
public class TabHostPagerAdapter extends BaseFragmentStatePagerAdapter implements TabHost.OnTabChangeListener, PageCallback {

    private static final String TAG = TabHostPagerAdapter.class.getSimpleName();
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private final Activity activity;
    private final TabHost tabHost;
    private final ViewPager viewPager;
    private PageCallback pageChangeListener;

    /**
     * Instantiates a new Tab host pager adapter.
     *
     * @param activity the activity
     * @param tabHost  the tab host
     * @param pager    the pager
     */
    public TabHostPagerAdapter( final Activity activity, final TabHost tabHost, final ViewPager pager ) {
        super( activity.getFragmentManager() );

        this.activity = activity;
        this.tabHost = tabHost;
        this.viewPager = pager;
        // The adapter wires itself in as the tab listener, the pager adapter and, through
        // PageChangeAdapter, the page listener. The page listener is seeded with the pager's
        // current item.
        this.tabHost.setOnTabChangedListener( this );
        this.viewPager.setAdapter( this );
        this.viewPager.setOnPageChangeListener( new PageChangeAdapter( viewPager.getCurrentItem(), this ) );
    }

    /**
     * Add tab.
     *
     * @param mainTab       the main tab
     * @param tabSpec       the tab spec
     * @param fragmentClass the fragment class
     * @param bundle        the bundle
     */
    public void addTab( final MainTab mainTab, final TabHost.TabSpec tabSpec, final Class<? extends Fragment> fragmentClass,
                        final Bundle bundle ) {
        // The tab host only gets a content factory. The real page content comes from the pager
        // fragments.
        tabSpec.setContent( new TabContentFactory( activity ) );
        final TabInfo info = new TabInfo( mainTab, fragmentClass, bundle );
        // The tab host and the tabs list are appended in step, so a tab index always equals a
        // pager position.
        tabHost.addTab( tabSpec );
        tabs.add( info );

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem( final int position ) {

        final TabInfo info = tabs.get( position );

        // tabs.get throws on an index out of range. addTab never stores null, so the null branch
        // is not reached through it.
        return info == null ? null : getItem( info, position );
    }

    private Fragment getItem( final TabInfo info, final int position ) {

        Fragment fragment = null;
        new StringBuilder( "Creating tab fragment: " ).append( info.fragmentClass.getSimpleName() ).append( "," ).append( position );

        fragment = Fragment.instantiate( activity, info.fragmentClass.getName(), info.arguments );
        // Not retained, unlike the article pager fragments.
        fragment.setRetainInstance( false );

        return fragment;
    }

    /**
     * Gets tab type.
     *
     * @param index the index
     * @return the tab type
     */
    public MainTab getTabType( final int index ) {
        return tabs.get( index ).tabType;
    }

    /**
     * Gets tag. An artificial tag for the specified position
     *
     * @param position the position
     * @return the tag
     */
    @Override
    public String getTag( final int position ) {
        String tag = null;
        final TabInfo info = tabs.get( position );
        if ( info != null ) {
            // The tag is the fragment class simple name plus the position, for example
            // "SomeFragment,2".
            tag = info.fragmentClass.getSimpleName() + "," + position;
        }

        return tag;
    }

    /**
     * Gets fragment item.
     *
     * @param position the position
     * @return the fragment item
     */
    public Fragment getFragmentItem( final int position ) {
        // Returns the fragment already attached for the position, or creates one.
        return (Fragment) instantiateItem( viewPager, position );
    }

    @Override
    public void onPageSelected( final int position, final PageChangeReason reason ) {
        new StringBuilder( "Cause:" ).append( reason );

        final TabWidget tw = tabHost.getTabWidget();
        final int descendantFocusability = tw.getDescendantFocusability();
        // Descendant focus is blocked while the tab is switched, then the previous setting is
        // restored. This keeps the tab change from moving focus into the tab widget.
        tw.setDescendantFocusability( ViewGroup.FOCUS_BLOCK_DESCENDANTS );
        tabHost.setCurrentTab( position );
        tw.setDescendantFocusability( descendantFocusability );

        if ( pageChangeListener != null ) {
            pageChangeListener.onPageSelected( position, reason );
        }
    }

    @Override
    public void onPageScrolled( final int position, final float positionOffset, final int positionOffsetPixels ) {
        if ( pageChangeListener != null ) {
            pageChangeListener.onPageScrolled( position, positionOffset, positionOffsetPixels );
        }
    }

    @Override
    public void onPageScrollStateChanged( final int state ) {
        if ( pageChangeListener != null ) {
            pageChangeListener.onPageScrollStateChanged( state );
        }
    }

    @Override
    public void onTabChanged( final String tabId ) {
        final int position = tabHost.getCurrentTab();
        // A tab with no pager page behind it is rejected by moving the tab host back to the
        // pager's page.
        if ( position >= tabs.size() ) {
            tabHost.setCurrentTab( viewPager.getCurrentItem() );
        } else {

            final int currentPosition = viewPager.getCurrentItem();
            // The pager animates only for jumps of up to two pages. For example, 0→2 scrolls
            // smoothly and 0→3 jumps.
            final boolean nearTransi = Math.abs( currentPosition - position ) <= 2;

            viewPager.setCurrentItem( position, nearTransi );
        }
    }

    /**
     * Sets on page change listener.
     *
     * @param pageCallback the page callback
     */
    public void setOnPageChangeListener( final PageCallback pageCallback ) {
        // Passing null stops forwarding of page events.
        this.pageChangeListener = pageCallback;
    }

}
