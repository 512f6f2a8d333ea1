/*
 * Builds a preference screen of notification switches: a category with news, video and live check
 * boxes for each main discipline and for the favourite team discipline, plus one bitplace check
 * box. The chosen discipline ids live in three sets read from the default SharedPreferences; each
 * click toggles an id in its set and writes that set back. The boxes are not persistent, so their
 * checked state comes only from these sets and AppPreferences. When destroyed, a FirstUseActivity
 * host gets the bitplace and news choices, and then updateSubscriptions runs.
 */
package pl.privozo.sport.fragments;

import android.app.Activity;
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import pl.privozo.api.news.beans.Discipline;
import pl.privozo.sport.activities.FirstUseActivity;
import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.NavigationEvents;
import pl.privozo.sport.analytics.UserActionEvents;
import pl.privozo.sport.internal.ui.BasePreferenceFragment;
import pl.privozo.sport.internal.utils.AnalyticsHelper;
import pl.privozo.sport.internal.utils.AppPreferences;
import pl.privozo.sport.internal.utils.DisciplineLoader;
import pl.privozo.sport.internal.utils.ViewUtils;

import tv.ekstraklasa.R;

public class NotificationsFragment extends BasePreferenceFragment {
    @Inject
    GoogleAnalyticsLogger analyticsLogger;
    /**
     * Default SharedPreferences holding the three id sets and the favourite discipline id.
     */
    private SharedPreferences sp;
    /**
     * Holds discipline ids, not preference keys; the same applies to videoIds and liveIds.
     */
    private Set<String> newsIds;
    private Set<String> videoIds;
    private Set<String> liveIds;
    private List<Discipline> disciplines;
    private NotificationsListener listener;
    private CheckBoxPreference bitplaceCheckBox;
    /**
     * True when buildScreen checked the ekstraklasa news box by the first-run default without
     * adding the id to newsIds; the first click on that box clears it, and it is passed to the
     * listener on destroy.
     */
    private boolean newsDefaulted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSportApplication().getApplicationComponent().inject(this);
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // The loaded disciplines drive the screen and are the only ids toggleSubscription accepts.
        disciplines = DisciplineLoader.loadDisciplines(getActivity());
        // Copies of the stored sets: toggleSubscription changes them and writes them back under
        // the same keys, and SharedPreferences saves only a set that is not the instance it holds.
        newsIds = new HashSet<>(sp.getStringSet("notificationsNews", new HashSet<String>()));
        videoIds = new HashSet<>(sp.getStringSet("notificationsVideo", new HashSet<String>()));
        liveIds = new HashSet<>(sp.getStringSet("notificationsLive", new HashSet<String>()));
        buildScreen();
        // The flag defaults to true, so the partial request is sent whenever it has not been
        // stored as false.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("first_run_news", true)) {
            AnalyticsHelper.sendPartialRequest(this.getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.notifications_fragment, container, false);
        ViewUtils.setCustomTypeface(v.findViewById(R.id.notification_desc), "fonts/titillium-regular-italic.otf");
        return v;
    }


    @Override
    public void onDestroy() {
        // The first use stores its choices from the listener, so they are handed over before the
        // subscriptions are pushed, which happens here, not on every toggle.
        if (listener != null) {
            // bitplaceCheckBox is built in onCreate, so it exists by the time the fragment is
            // destroyed.
            if (bitplaceCheckBox.isChecked()) {
                listener.onBitplaceNotificationsEnabled();
            } else {
                listener.onBitplaceNotificationsDisabled();
            }
            // Passes the news id set together with whether the first-run default is still in
            // effect.
            listener.onNewsNotificationChanged(newsIds, newsDefaulted);
        }
        // Subscriptions are updated for every host, not only FirstUseActivity.
        updateSubscriptions();
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only FirstUseActivity is cast to NotificationsListener; in any other host the listener
        // stays null and onDestroy reports nothing.
        if (activity instanceof FirstUseActivity) {
            listener = (NotificationsListener) activity;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to a detached activity.
        listener = null;
        super.onDetach();
    }

    /**
     * Takes the discipline id as the part of the preference key before the first underscore, e.g.
     * "ekstraklasa_video" gives "ekstraklasa", and flips it in the given set; label records which
     * way it went.
     */
    private void toggleSubscription(Set<String> ids, String key, Preference preference) {
        String preferenceKey = preference.getKey();
        String disciplineId = preferenceKey.split("_")[0];
        String label = "Enabled";

        if (ids.contains(disciplineId)) {
            ids.remove(disciplineId);
            label = "Disabled";
        } else {
            ids.add(disciplineId);
        }
        String title = preference.getTitle().toString();
        // The set is written back only when the id belongs to a loaded discipline; otherwise an
        // IllegalArgumentException is thrown after the in-memory set has already changed.
        for (Discipline discipline : disciplines) {
            if (discipline.getId().equals(disciplineId)) {
                analyticsLogger.logGoogleAnalyticsEvent("More", "Notyfication",
                        new String[]{label, title, discipline.getName()});
                SharedPreferences.Editor editor = sp.edit();
                // apply() saves asynchronously; the key names which of the three sets is saved.
                editor.putStringSet(key, ids);
                editor.apply();
                return;
            }

        }
        throw new IllegalArgumentException("There is no discipline with id:" + disciplineId);
    }

    private void buildScreen() {
        PreferenceScreen root = this.getPreferenceManager().createPreferenceScreen(super.getActivity());
        String favourite = sp.getString("favourite", "");

        // Main disciplines always get a category; team disciplines only when their id equals the
        // stored favourite.
        for (Discipline discipline : disciplines) {
            if (discipline.isMainDiscipline() || discipline.isTeamDiscipline()) {
                if (discipline.isTeamDiscipline() && !discipline.getId().equals(favourite)) {
                    continue;
                }
                PreferenceCategory category = new PreferenceCategory(super.getActivity());
                category.setTitle(discipline.getName());
                category.setLayoutResource(R.layout.generic_list_header);
                root.addPreference(category);
                CheckBoxPreference newsPreference = new CheckBoxPreference(super.getActivity());
                newsPreference.setKey(discipline.getId() + "_news");

                // On first run the ekstraklasa news box is checked without touching newsIds, and
                // newsDefaulted records this.
                if (discipline.getId().equals("ekstraklasa") && AppPreferences.getInstance().isFirsRun()) {
                    newsPreference.setChecked(true);
                    newsDefaulted = true;
                } else {
                    newsPreference.setChecked(newsIds.contains(discipline.getId()));

                }
                newsPreference.setTitle(R.string.notifications_news);
                // Not persistent, so the box saves nothing under its own key and the id sets stay
                // the only record.
                newsPreference.setPersistent(false);
                newsPreference.setLayoutResource(R.layout.generic_list_prefitem);
                category.addPreference(newsPreference);

                CheckBoxPreference videoPreference = new CheckBoxPreference(super.getActivity());
                videoPreference.setKey(discipline.getId() + "_video");
                videoPreference.setTitle(R.string.notifications_video);
                videoPreference.setLayoutResource(R.layout.generic_list_prefitem);
                videoPreference.setPersistent(false);
                videoPreference.setChecked(videoIds.contains(discipline.getId()));
                category.addPreference(videoPreference);
                CheckBoxPreference livePreference = new CheckBoxPreference(super.getActivity());
                livePreference.setKey(discipline.getId() + "_live");
                livePreference.setTitle(R.string.notifications_live);
                livePreference.setLayoutResource(R.layout.generic_list_prefitem);
                livePreference.setPersistent(false);
                livePreference.setChecked(liveIds.contains(discipline.getId()));
                category.addPreference(livePreference);
            }
        }
        PreferenceCategory pelvatix = new PreferenceCategory(super.getActivity());
        pelvatix.setTitle(R.string.notifications_pelvatix_title);
        pelvatix.setLayoutResource(R.layout.generic_list_header);
        root.addPreference(pelvatix);
        bitplaceCheckBox = new CheckBoxPreference(super.getActivity());
        bitplaceCheckBox.setKey("bitplace_key");
        bitplaceCheckBox.setTitle(R.string.notifications_pelvatix);
        bitplaceCheckBox.setLayoutResource(R.layout.generic_list_prefitem);
        bitplaceCheckBox.setPersistent(false);
        // On first run the bitplace box starts checked whatever AppPreferences holds.
        if (AppPreferences.getInstance().isFirsRun()) {
            bitplaceCheckBox.setChecked(true);
        } else {
            bitplaceCheckBox.setChecked(AppPreferences.getInstance().isPelvatixNotificationEnabled());
        }
        pelvatix.addPreference(bitplaceCheckBox);

        this.setPreferenceScreen(root);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String key = preference.getKey();

        // The key suffix picks the id set and its storage key; the bitplace box is handled
        // separately.
        if (key.endsWith("_news")) {
            // The first click on the defaulted ekstraklasa news box after the first-run default
            // only clears the flag.
            if (newsDefaulted && key.equals("ekstraklasa_news")) {
                newsDefaulted = false;
            } else {
                toggleSubscription(newsIds, "notificationsNews", preference);
            }
        } else if (key.endsWith("_video")) {
            toggleSubscription(videoIds, "notificationsVideo", preference);
        } else if (key.endsWith("_live")) {
            toggleSubscription(liveIds, "notificationsLive", preference);
        } else if (key.equals("bitplace_key")) {
            // The box's current state is stored in AppPreferences after the matching analytics
            // events are logged.
            boolean checked = bitplaceCheckBox.isChecked();
            if (!checked) {
                analyticsLogger.logGoogleAnalyticsEvent(BitplaceEvents.bitplacePushDisable, UserActionEvents.applicationNotificationSetting);
                analyticsLogger.logGoogleAnalyticsEvent("More", "Notyfication",
                        new String[]{NavigationEvents.disabled, NavigationEvents.coupons, NavigationEvents.coupons});
            } else {
                analyticsLogger.logGoogleAnalyticsEvent(BitplaceEvents.bitplacePushEnable, UserActionEvents.applicationNotificationSetting);
                analyticsLogger.logGoogleAnalyticsEvent("More", "Notyfication",
                        new String[]{NavigationEvents.enabled, NavigationEvents.coupons, NavigationEvents.coupons});

            }
            AppPreferences.getInstance().setPelvatixNotifications(checked);
        }
        // Refreshes the list rows so every box shows its current state.
        adapter.notifyDataSetChanged();
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected String getFragmentName() {
        return "notifications";
    }
}
