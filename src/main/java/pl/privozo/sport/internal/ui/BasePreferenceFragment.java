/*
 * Base for preference screens that restyles the framework's preference list and pushes
 * notification subscriptions to a server. Once the activity exists, the list's adapter is replaced
 * by the result of wrapAdapter, by default a PreferenceListAdapter that calls back into
 * getCategoryFont, getAdjustedPadding and getFragmentName, so subclasses restyle rows by
 * overriding those hooks. updateSubscriptions reads three string sets from the default shared
 * preferences, joins them into one comma-separated list and sends it with the stored push token
 * and a device UUID.
 */
package pl.privozo.sport.internal.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Set;

import pl.privozo.api.news.requests.PushConfigRequest;
import pl.privozo.sport.SportApplication;
import pl.privozo.sport.internal.utils.AppInfo;
import pl.privozo.sport.internal.utils.ViewUtils;

public abstract class BasePreferenceFragment extends PreferenceFragment {
	private static final String LOG_TAG = BasePreferenceFragment.class
			.getSimpleName();
	protected BaseAdapter adapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView listView = (ListView) ViewUtils.findById(getView(),
				android.R.id.list);
		// An override of wrapAdapter must return a BaseAdapter, or this cast throws
		// ClassCastException.
		adapter = (BaseAdapter) wrapAdapter(listView.getAdapter());
		listView.setAdapter(adapter);
	}

	/**
	 * Returns an empty string for a null set; otherwise each value adds "category/value/type," in
	 * the set's iteration order, e.g. category ekstraklasa, set {a}, type wazne gives
	 * "ekstraklasa/a/wazne,".
	 */
	private static String buildSubscriptionParams(String category,
			Set<String> subscriptionSet, String type) {
		if (subscriptionSet == null) {
			return "";
		}
		StringBuilder result = new StringBuilder();
		for (String subscriptionValue : subscriptionSet) {
			// the league-wide entry is sent under its own topic name
			if (subscriptionValue.equalsIgnoreCase("ekstraklasa")) {
				subscriptionValue = "wszystkie";
			}
			result.append(category).append("/").append(subscriptionValue)
					.append("/").append(type).append(",");
		}
		return result.toString();
	}

	/**
	 * Needs the fragment attached, since getActivity() is dereferenced; a preference set that was
	 * never stored adds nothing.
	 */
	protected void updateSubscriptions() {
		StringBuilder sb = new StringBuilder();

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity()
						.getApplicationContext());

		sb.append(buildSubscriptionParams("ekstraklasa",
				prefs.getStringSet("notificationsNews", null), "wazne"));
		sb.append(buildSubscriptionParams("ekstraklasa",
				prefs.getStringSet("notificationsVideo", null), "skroty"));
		sb.append(buildSubscriptionParams("ekstraklasa",
				prefs.getStringSet("notificationsLive", null), "relacje"));

		// Only the single trailing comma is dropped; if all three sets are missing or empty the
		// payload is an empty string.
		if (sb.toString().endsWith(",")) {
			sb.deleteCharAt(sb.length() - 1);
		}

		Log.i(LOG_TAG, "Storing subscriptions: " + sb);

		// With no stored token, the request is still sent with the default given here.
		String token = prefs.getString("gcm_token", "");
		String uuid = AppInfo.getUUID();
		PushConfigRequest request = new PushConfigRequest(getActivity(),
				sb.toString(), uuid, token);
		request.setSuccessListener(new SubscriptionResponseListener(this));
		request.setErrorListener(new SubscriptionErrorListener(this));
		request.execute();
	}

	protected ListAdapter wrapAdapter(final ListAdapter adapter) {
		return new PreferenceListAdapter(this, adapter);
	}

	protected String getCategoryFont() {
		return "fonts/titillium-bold.otf";
	}

	/**
	 * A value of 0 or less makes PreferenceListAdapter leave row margins untouched.
	 */
	protected int getAdjustedPadding() {
		return 0;
	}

	/**
	 * An empty name matches neither name PreferenceListAdapter checks, so its usual divider rule
	 * applies.
	 */
	protected String getFragmentName() {
		return "";
	}

	public SportApplication getSportApplication() {
		return (SportApplication) getActivity().getApplication();
	}
}
