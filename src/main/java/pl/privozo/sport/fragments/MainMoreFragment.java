/*
 * Builds the "More" settings screen from a preference XML and turns taps on its entries into
 * actions. onPreferenceTreeClick compares the tapped key with a fixed set of keys; most branches
 * log an analytics event and start an activity. The tutorial entry also clears saved hint flags
 * and finishes the host activity. The "pelvatix" entry first needs fine location permission: a
 * missing grant triggers a request with code 1, and onRequestPermissionsResult opens the same
 * screen once the grant arrives.
 */
package pl.privozo.sport.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v13.app.FragmentCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;

import javax.inject.Inject;

import pl.privozo.sport.activities.AboutAppActivity;
import pl.privozo.sport.activities.PelvatixFeedActivity;
import pl.privozo.sport.activities.FavouriteActivity;
import pl.privozo.sport.activities.FirstUseActivity;
import pl.privozo.sport.activities.NotificationsActivity;
import pl.privozo.sport.activities.PrivacyActivity;
import pl.privozo.sport.activities.RemindersActivity;
import pl.privozo.sport.activities.VideoSettingsActivity;
import pl.privozo.sport.analytics.BitplaceEvents;
import pl.privozo.sport.analytics.GoogleAnalyticsLogger;
import pl.privozo.sport.analytics.NavigationEvents;
import pl.privozo.sport.analytics.UserActionEvents;
import pl.privozo.sport.internal.ui.BasePreferenceFragment;
import pl.privozo.sport.internal.utils.AnalyticsHelper;
import pl.privozo.sport.internal.utils.PelvatixKeys;

import tv.ekstraklasa.R;

public class MainMoreFragment extends BasePreferenceFragment {

    private static final String TAG = MainMoreFragment.class.getSimpleName();

    @Inject
    GoogleAnalyticsLogger analytics;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the first click handler can use analytics.
        getSportApplication().getApplicationComponent().inject(this);
        addPreferencesFromResource(R.xml.preference_more);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more_fragment, container, false);
    }

    @Override
    public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen, final Preference preference) {
        // A preference without a key makes equals throw. Keys that match no branch only reach the
        // superclass call.
        final String key = preference.getKey();
        if (key.equals("settings_notifications")) {
            final Intent intent = new Intent(getActivity(), NotificationsActivity.class);
            startActivity(intent);
        } else if (key.equals("settings_reminders")) {
            analytics.logGoogleAnalyticsEvent("More", "Reminder");
            final Intent intent = new Intent(getActivity(), RemindersActivity.class);
            startActivity(intent);
        } else if (key.equals("settings_favourite")) {
            final Intent intent = new Intent(getActivity(), FavouriteActivity.class);
            startActivity(intent);
        } else if (key.equals("settings_video")) {
            final Intent intent = new Intent(getActivity(), VideoSettingsActivity.class);
            startActivity(intent);
        } else if (key.equals("info_tutorial")) {
            // Every stored key starting with "hint_" is removed in one editor and applied once, so
            // the first-use flow shows its hints again.
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = prefs.edit();
            final Set<String> keys = prefs.getAll().keySet();
            for (String hintKey : keys) {
                if (hintKey.startsWith("hint_")) {
                    editor.remove(hintKey);
                }
            }
            editor.apply();
            analytics.logGoogleAnalyticsEvent("More", "Tutorial", NavigationEvents.open);

            final Intent intent = new Intent(getActivity(), FirstUseActivity.class);
            startActivity(intent);
            // The host activity is finished so that backing out of the tutorial does not return to
            // this screen.
            getActivity().finish();
        } else if (key.equals("info_about")) {
            AnalyticsHelper.sendPartialRequest(getActivity());
            analytics.logGoogleAnalyticsEvent("More", "About", AboutPage.MAIN.getName());
            final Intent intent = new Intent(getActivity(), AboutAppActivity.class);
            startActivity(intent);
        } else if (key.equals("info_moreapps")) {
            analytics.logGoogleAnalyticsEvent("More", "MoreApp");
            // The store app scheme is tried first; if no activity handles it, the web page for the
            // same developer listing opens instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=" + "Example+Apps")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + "Example+Apps")));
            }
        } else if (key.equals("privacy")) {
            Intent intent = PrivacyActivity.createIntent(getActivity(), false);
            startActivity(intent);
        } else if (key.equals("help_submit")) {
            analytics.logGoogleAnalyticsEvent("More", "Report");
            // Device maker, model, device, hardware, display build and OS release are joined with
            // spaces into the mail body.
            StringBuilder info = new StringBuilder();
            info.append("mfc:" + Build.MANUFACTURER);
            info.append(" build:" + Build.MODEL);
            info.append(" device:" + Build.DEVICE);
            info.append(" hardware:" + Build.HARDWARE);
            info.append(" displayid:" + Build.DISPLAY);
            info.append(" os:" + Build.VERSION.RELEASE);
            String[] address = {"support@mail.example"};
            Intent mailIntent = new Intent(android.content.Intent.ACTION_SEND);
            mailIntent.setType("message/rfc822");
            mailIntent.putExtra(Intent.EXTRA_EMAIL, address);
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mail_subject));
            mailIntent.putExtra(Intent.EXTRA_TEXT, info.toString());
            try {
                // The chooser has an empty title. With no mail app the exception is swallowed and
                // the tap does nothing.
                startActivity(Intent.createChooser(mailIntent, ""));
            } catch (android.content.ActivityNotFoundException ex) {
                // no mail client available, nothing to do
            }
        } else if (key.equals("pelvatix")) {
            AnalyticsHelper.sendPartialRequest(getActivity());
            analytics.logGoogleAnalyticsEvent(BitplaceEvents.bitplaceCouponsListOpen,
                    UserActionEvents.fromMenu,
                    PelvatixKeys.notificationStateLabel());
            int result = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION);
            // Without the grant, the request is sent with code 1, and the feed opens only later
            // from onRequestPermissionsResult.
            if (result != PackageManager.PERMISSION_GRANTED) {
                FragmentCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                startActivity(createPelvatixIntent());
            }
        }

        // Every branch, handled or not, returns the superclass result.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result array (a cancelled request) or a denial leaves the user on this
                // screen without opening the feed.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(createPelvatixIntent());
                }
            }
        }
    }

    private Intent createPelvatixIntent() {
        Intent intent = new Intent(getActivity(), PelvatixFeedActivity.class);
        // The extra marks the feed as opened from this screen.
        intent.putExtra("opened_from_more_fragment", true);
        return intent;
    }
}
