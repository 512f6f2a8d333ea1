/*
 * Shows the news list for the selected discipline and sends a different analytics request on the
 * first view of news than on later views.
 */
package pl.privozo.sport.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.privozo.sport.fragments.common.AbstractNewsFragment;
import pl.privozo.sport.internal.utils.AnalyticsHelper;

public class MainNewsFragment extends AbstractNewsFragment {

	@Override
	protected String getNewsListId() {
		return getSelectedDiscipline().getNewsList();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The flag defaults to true, so only the first creation ever sends the partial request;
		// commit writes the false flag synchronously before the view is built.
		if (prefs.getBoolean("first_run_news", true)) {
			AnalyticsHelper.sendPartialRequest(getActivity());
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("first_run_news", false);
			editor.commit();
		} else {
			AnalyticsHelper.sendFullRequest(getActivity());
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
