/*
 * Switches the live pager to the soon tab at index 0. The analytics request and the ViewSoon event
 * with the selected discipline name go out only when the pager was elsewhere, so tapping the
 * current tab logs nothing.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.internal.utils.AnalyticsHelper;

final class MainLiveSoonTabClickListener
    implements android.view.View.OnClickListener
{

    final MainLiveFragment fragment;

    MainLiveSoonTabClickListener(MainLiveFragment mainlivefragment)
    {
        super();
        fragment = mainlivefragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.pager.getCurrentItem() != 0)
        {
            AnalyticsHelper.sendPartialRequest(fragment.getActivity());
            fragment.analytics.logGoogleAnalyticsEvent("Live", "ViewSoon", new String[] {
                "ByTapSoonButton", MainLiveFragment.getSelectedDisciplineOf(fragment).getName()
            });
        }
        MainLiveFragment.selectTabSmoothly(fragment, 0);
    }
}
