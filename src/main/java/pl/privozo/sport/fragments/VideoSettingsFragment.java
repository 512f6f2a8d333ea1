/*
 * Video settings screen with a single automatic-playback checkbox, built in code. The checkbox is
 * not persistent, so its state is handled by hand through the default shared preferences: onCreate
 * sets it from the stored value (on by default), and each tree click logs On or Off and commits
 * the new value under the preference's key. The analytics logger used on click is supplied by
 * injection in onCreate, so clicks depend on onCreate having run.
 */
package pl.privozo.sport.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.ui.BasePreferenceFragment;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public class VideoSettingsFragment extends BasePreferenceFragment {

	private SharedPreferences preferences;
	GoogleAnalyticsLogger analytics;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSportApplication().getApplicationComponent().inject(this);

		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
		PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(super.getActivity());

		CheckBoxPreference play = new CheckBoxPreference(super.getActivity());
		play.setKey("play_automatically");
		play.setTitle(R.string.video_settings_play_automatically);
		// With persistence off the checkbox never saves itself; the commit in
		// onPreferenceTreeClick is the only write.
		play.setPersistent(false);
		play.setLayoutResource(R.layout.generic_list_prefitem);
		play.setChecked(preferences.getBoolean("play_automatically", true));
		preferenceScreen.addPreference(play);

		setPreferenceScreen(preferenceScreen);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.video_settings_fragment, container, false);
		ViewUtils.setCustomTypeface(v.findViewById(R.id.video_settings_desc), "fonts/titillium-regular-italic.otf");
		return v;
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		// The cast holds because the checkbox is the only preference added to the screen.
		CheckBoxPreference cbPreference = (CheckBoxPreference) preference;
		// The checkbox has already toggled when this runs, so the label and the stored value
		// reflect the new state.
		String label = cbPreference.isChecked() ? "On" : "Off";
		analytics.logGoogleAnalyticsEvent("More", "VideoSetting", label);
		// commit writes the value synchronously before the list refresh below.
		preferences.edit().putBoolean(preference.getKey(), ((CheckBoxPreference) preference).isChecked()).commit();

		adapter.notifyDataSetChanged();
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	protected String getFragmentName() {
		return "videoSettings";
	}
}
