/*
 * Drives three settings screens through the shared base class. Each test seeds the default shared
 * preferences and opens an activity with show(). It then taps preference rows with tap() and
 * checks both the live preferences and the XML file they are written to. The notification and
 * favourite tests call loadDisciplines() first so the screens have discipline rows to show. They
 * call leave() before checking what happens when a screen closes, and await() polls the main
 * looper for up to 15 s for the server's subscriptions.
 */
package pl.privozo.sport.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import pl.privozo.sport.activities.NotificationsActivity;
import pl.privozo.sport.activities.VideoSettingsActivity;
import pl.privozo.sport.activities.FavouriteActivity;

public class SettingsScreensTest extends ScreenTestBase {

    /**
     * These are the default preferences the screens write to, so a value tapped on screen can be
     * read here at once without reopening the file.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void pushTogglesAreSavedAndSubscribedWhenTheScreenCloses() throws Exception {
        loadDisciplines();
        // commit() stores the seeded set synchronously before the screen reads it. Because
        // ekstraklasa starts in the live set, the second tap switches live off and leaves an empty
        // set.
        prefs.edit().putStringSet("notificationsLive", java.util.Collections.singleton("ekstraklasa")).commit();
        NotificationsActivity activity = show(NotificationsActivity.class, intent(NotificationsActivity.class));
        NotificationsFragment fragment = find(activity, NotificationsFragment.class);

        tap(fragment, "ekstraklasa_video");
        tap(fragment, "ekstraklasa_live");

        assertTrue(((CheckBoxPreference) fragment.findPreference("ekstraklasa_video")).isChecked());
        Set<String> video = prefs.getStringSet("notificationsVideo", null);
        assertEquals(1, video.size());
        assertTrue(video.contains("ekstraklasa"));
        assertTrue(prefs.getStringSet("notificationsLive", null).isEmpty());
        // savedPreferences() waits for pending writes before reading, so the file reflects both
        // taps; the file text is passed as the assertion message so a failure prints it.
        String saved = savedPreferences();
        assertTrue(saved, saved.contains("<set name=\"notificationsVideo\">\n        <string>ekstraklasa</string>"));
        // An empty string set is written as a self-closing set element, not left out of the file.
        assertTrue(saved, saved.contains("<set name=\"notificationsLive\" />"));

        // The test expects the subscription to go out only once the screen is left. Exactly one is
        // awaited, and it names the video toggle only, since the live toggle was switched off.
        leave();
        await(() -> server.getSubscriptions().size() == 1);
        assertEquals("ekstraklasa/wszystkie/skroty", server.getSubscriptions().get(0).get("subscriptions").getAsString());
    }

    @Test
    public void autoplayIsTurnedOff() throws Exception {
        VideoSettingsActivity activity = show(VideoSettingsActivity.class, intent(VideoSettingsActivity.class));
        VideoSettingsFragment fragment = find(activity, VideoSettingsFragment.class);
        // With nothing stored, autoplay shows as checked, so a single tap must store false. The
        // fallback true in getBoolean means the next assertion passes only if false was actually
        // saved.
        assertTrue(((CheckBoxPreference) fragment.findPreference("play_automatically")).isChecked());

        tap(fragment, "play_automatically");

        assertFalse(prefs.getBoolean("play_automatically", true));
    }

    @Test
    public void aFavouriteClubIsChosenAndTheOthersDropOutOfTheNotifications() throws Exception {
        loadDisciplines();
        // Three news subscriptions are seeded, and ekstraklasa is expected to show as the checked
        // favourite before anything is tapped.
        prefs.edit().putStringSet("notificationsNews", new java.util.HashSet<>(java.util.Arrays.asList("ekstraklasa", "lech", "legia"))).commit();
        FavouriteActivity activity = show(FavouriteActivity.class, intent(FavouriteActivity.class));
        FavouriteFragment fragment = find(activity, FavouriteFragment.class);
        assertTrue(((CheckBoxPreference) fragment.findPreference("ekstraklasa")).isChecked());

        tap(fragment, "legia");

        assertEquals("legia", prefs.getString("favourite", null));
        assertFalse(((CheckBoxPreference) fragment.findPreference("ekstraklasa")).isChecked());
        assertTrue(((CheckBoxPreference) fragment.findPreference("legia")).isChecked());

        // Tapping the current favourite again unsets it, and the favourite falls back to
        // ekstraklasa rather than to null. Then lech is tapped, and the set is checked after
        // leave(): of the three seeded ids, legia has dropped out while ekstraklasa and lech
        // remain.
        tap(fragment, "legia");
        assertEquals("ekstraklasa", prefs.getString("favourite", null));
        tap(fragment, "lech");
        leave();
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("ekstraklasa", "lech")), prefs.getStringSet("notificationsNews", null));
    }
}
