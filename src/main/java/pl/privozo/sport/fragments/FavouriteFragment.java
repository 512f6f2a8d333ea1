/*
 * Builds a settings screen with one checkbox per main or team discipline and lets the user pick a
 * single favourite among them. The main discipline sits at the top, followed by a category that
 * holds the team disciplines. Each click moves the check mark, saves the chosen id under
 * "favourite" in the default shared preferences and logs an analytics event. On destroy, unless a
 * "skipDestroy" argument was passed, three notification topic sets are narrowed to "ekstraklasa"
 * plus the favourite, and subscriptions are refreshed.
 */
package pl.privozo.sport.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.internal.data.DisciplineRepository;
import pl.privozo.sport.internal.ui.BasePreferenceFragment;

import tv.ekstraklasa.R;

public class FavouriteFragment extends BasePreferenceFragment {

    private static final String TAG = FavouriteFragment.class.getSimpleName();

    @Inject
    GoogleAnalyticsLogger analytics;

    private SharedPreferences preferences;

    private String favouriteId;
	private String mainDisciplineId;

    private int paddingSide;

    private boolean skipPreferenceSave = false;
    private DisciplineRepository disciplineRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSportApplication().getApplicationComponent().inject(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        disciplineRepository = new DisciplineRepository(getActivity());
        // mainDisciplineId is still null here because it is only assigned in the loop below. So
        // with no stored "favourite" this yields null, and the loop then substitutes the main
        // discipline's id.
        favouriteId = preferences.getString("favourite", mainDisciplineId);
        // Only the presence of the key counts; its value is ignored.
        skipPreferenceSave = getArguments() != null && getArguments().containsKey("skipDestroy");

        paddingSide = getResources().getDimensionPixelSize(R.dimen.preference_fragment_padding_side);
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(super.getActivity());
	    PreferenceCategory clubList = null;

        // Team disciplines are added to clubList, which exists only once the main discipline has
        // been reached. The repository must therefore list the main discipline first, and that
        // same order makes sure favouriteId is set before equalsIgnoreCase is called on it.
        for (Discipline discipline : disciplineRepository.getDisciplines()) {
            if (discipline.isMainDiscipline() || discipline.isTeamDiscipline()) {
				if (discipline.isMainDiscipline() && favouriteId == null) {
					favouriteId = discipline.getId();
				}
				CheckBoxPreference disciplineCheckBoxPreference = new CheckBoxPreference(getActivity());
				disciplineCheckBoxPreference.setLayoutResource(R.layout.generic_list_prefitem);
				disciplineCheckBoxPreference.setTitle(discipline.getName());
				disciplineCheckBoxPreference.setKey(discipline.getId());
				// Not persistent, so each checkbox's state is not written under its discipline id;
				// the only stored value is the single "favourite" string.
				disciplineCheckBoxPreference.setPersistent(false);
				disciplineCheckBoxPreference.setChecked(favouriteId.equalsIgnoreCase(discipline.getId()));
				if (discipline.isMainDiscipline()) {
					mainDisciplineId = discipline.getId();
					root.addPreference(disciplineCheckBoxPreference);

					clubList = new PreferenceCategory(getActivity());
					clubList.setLayoutResource(R.layout.favourite_description);
					root.addPreference(clubList);
				} else {
					clubList.addPreference(disciplineCheckBoxPreference);
				}
            }
        }
        setPreferenceScreen(root);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.favourite_fragment, container, false);
    }

    /**
     * Rewrites the set stored under name so it keeps at most "ekstraklasa" and the current
     * favourite, each only if it was already there. For example, {"ekstraklasa", "a", "b"} with
     * favourite "b" becomes {"ekstraklasa", "b"}. A set that was never stored stays absent rather
     * than being written empty.
     */
    private void filterNotificationSetting(SharedPreferences defaultPreferences, SharedPreferences.Editor editor, String name) {
        Set<String> stringSet = new LinkedHashSet<String>();
        Set<String> defaultSet = defaultPreferences.getStringSet(name, null);
        if (defaultSet != null) {
            if (defaultSet.contains("ekstraklasa"))
                stringSet.add("ekstraklasa");

            if (defaultSet.contains(favouriteId))
                stringSet.add(favouriteId);

            editor.putStringSet(name, stringSet);
        }
    }

    @Override
    protected int getAdjustedPadding() {
        return paddingSide;
    }

    @Override
    protected String getFragmentName() {
        return "favourite";
    }

    @Override
    protected String getCategoryFont() {
        return "fonts/titillium-regular-italic.otf";
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String key = preference.getKey();

        // A team checkbox was clicked, so the old favourite is cleared. Clicking the current
        // favourite falls back to the main discipline. Example: with favourite "x", clicking "x"
        // selects main, while clicking "y" selects "y".
        if (!key.equals(mainDisciplineId)) {
            ((CheckBoxPreference)findPreference(favouriteId)).setChecked(false);
			if (favouriteId.equals(key)) key = mainDisciplineId;
	        ((CheckBoxPreference)findPreference(key)).setChecked(true);
        } else {
            // The main checkbox was clicked: clear a team favourite if there is one, and force
            // main back to checked, since the click would otherwise toggle it off.
            if (!favouriteId.equals(mainDisciplineId))
                ((CheckBoxPreference)findPreference(favouriteId)).setChecked(false);

            ((CheckBoxPreference)preference).setChecked(true);
        }
        favouriteId = key;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("favourite", favouriteId);
        editor.apply();
	    new StringBuilder("New favourite: ").append(favouriteId);
	    analytics.logGoogleAnalyticsEvent("More", "FavoriteTeam", disciplineRepository.getDisciplineById(favouriteId).getName());
	    adapter.notifyDataSetChanged();
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onDestroy() {
        if (!skipPreferenceSave) {
	        // This is the same default preferences file as preferences, so the sets read here are
	        // rewritten in one batch by the editor taken from preferences.
	        SharedPreferences defaultPreference = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            filterNotificationSetting(defaultPreference, editor, "notificationsNews");
            filterNotificationSetting(defaultPreference, editor, "notificationsVideo");
            filterNotificationSetting(defaultPreference, editor, "notificationsLive");

            editor.apply();
	        updateSubscriptions();
        }
        super.onDestroy();
    }
}
