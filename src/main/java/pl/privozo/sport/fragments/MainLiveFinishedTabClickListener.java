/*
 * Switches the live pager to the finished tab at index 2. The partial analytics request and the
 * ViewFinished event with the selected discipline name go out only when the pager is on another
 * tab, so repeat taps log nothing.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.sport.internal.utils.AnalyticsHelper;

final class MainLiveFinishedTabClickListener
    implements android.view.View.OnClickListener
{

    final MainLiveFragment fragment;

    MainLiveFinishedTabClickListener(MainLiveFragment mainlivefragment)
    {
        super();
        fragment = mainlivefragment;
    }

    @Override
    public final void onClick(View view)
    {
        if(fragment.pager.getCurrentItem() != 2)
        {
            AnalyticsHelper.sendPartialRequest(fragment.getActivity());
            fragment.analytics.logGoogleAnalyticsEvent("Live", "ViewFinished", new String[] {
                "ByTapFinishedButton", MainLiveFragment.getSelectedDisciplineOf(fragment).getName()
            });
        }
        MainLiveFragment.selectTabSmoothly(fragment, 2);
    }
}
