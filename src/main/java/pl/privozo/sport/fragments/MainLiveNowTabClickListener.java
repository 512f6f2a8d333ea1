/*
 * Switches the live pager to the now tab at index 1. Only when the pager was on another tab does
 * it first send a partial analytics request and log ViewNow with the selected discipline name.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.internal.utils.AnalyticsHelper;

final class MainLiveNowTabClickListener
    implements android.view.View.OnClickListener
{

    final MainLiveFragment fragment;

    MainLiveNowTabClickListener(MainLiveFragment mainlivefragment)
    {
        super();
        fragment = mainlivefragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.pager.getCurrentItem() != 1)
        {
            AnalyticsHelper.sendPartialRequest(fragment.getActivity());
            fragment.analytics.logGoogleAnalyticsEvent("Live", "ViewNow", new String[] {
                "ByTapNowButton", MainLiveFragment.getSelectedDisciplineOf(fragment).getName()
            });
        }
        MainLiveFragment.selectTabSmoothly(fragment, 1);
    }
}
