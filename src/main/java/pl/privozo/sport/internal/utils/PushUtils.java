/*
 * Handles push and registration extras delivered to an activity. pushCheckIntent acts on whichever
 * event extra it finds first. On the splash screen, a received push is turned by parsePush into an
 * intent that opens the referenced news item. Registration events store or remove the token in the
 * default shared preferences. After that, one event extra is removed from the activity's current
 * intent so the same event is not processed twice. parseTitle reads only the title from the same
 * payload.
 */
package pl.privozo.sport.internal.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import pl.privozo.api.news.beans.NewsList;
import pl.privozo.sport.activities.ArticleActivity;
import pl.privozo.sport.activities.SplashActivity;

public class PushUtils {
    private static final String LOG_TAG = PushUtils.class.getSimpleName();

    public static void pushCheckIntent(Activity activity, Intent intent) {
        if (intent != null) {
            final Context context = activity.getApplicationContext();
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

            // The checks run in this order, so an intent carrying several event extras acts only
            // on the first one found. Error events change nothing here.
            if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
                // Pushes that reach any other activity are ignored. A null parse result leaves the
                // splash screen's next intent as it was.
                if (activity instanceof SplashActivity) {
                    Intent nextActivityIntent = parsePush(activity, intent);
                    if (nextActivityIntent != null) {
                        ((SplashActivity) activity).setNextActivityIntent(nextActivityIntent);
                    }
                }
            } else if (intent.hasExtra("REGISTER_EVENT")) {
                // The stored token is the value of the REGISTER_EVENT extra itself.
                prefs.edit().putString("gcm_token", intent.getStringExtra("REGISTER_EVENT")).apply();
            } else if (intent.hasExtra("UNREGISTER_EVENT")) {
                prefs.edit().remove("gcm_token").apply();
            }

        /* Clear the handled push extra from the activity's intent */
            intent = activity.getIntent();
            if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
                intent.removeExtra("PUSH_RECEIVE_EVENT");
            } else if (intent.hasExtra("REGISTER_EVENT")) {
                intent.removeExtra("REGISTER_EVENT");
            } else if (intent.hasExtra("UNREGISTER_EVENT")) {
                intent.removeExtra("UNREGISTER_EVENT");
            } else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
                intent.removeExtra("REGISTER_ERROR_EVENT");
            } else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
                intent.removeExtra("UNREGISTER_ERROR_EVENT");
            }

            // Writing the cleaned intent back means later getIntent calls see it without the
            // removed event.
            activity.setIntent(intent);
        }
    }

    public static Intent parsePush(Activity activity, Intent intent) {
        try {
            String parameters = "PUSH_RECEIVE_EVENT";
            // The payload comes from pw_data_json_string when that extra is present, otherwise
            // from the PUSH_RECEIVE_EVENT extra itself.
            if (intent.hasExtra("pw_data_json_string")) {
                parameters = "pw_data_json_string";
            }

            JSONObject json = new JSONObject(intent.getExtras().getString(parameters));
            // userdata may arrive either as a nested object or as a JSON string that holds one.
            // Both forms are accepted.
            JSONObject userdata = json.get("userdata") instanceof JSONObject ?
                    json.getJSONObject("userdata")
                    : new JSONObject(json.getString("userdata"));
            // Stays Article for any t value outside 0 to 3, because the switch below has no
            // default. For example, t = 7 gives Article.
            String newsType = "Article";
            NewsList.Item newsItem = new NewsList.Item();
            newsItem.setId(userdata.getString("u"));
            switch (userdata.getInt("t")) {
                case 0:
                    newsType = "Article";
                    break;
                case 1:
                    newsType = "MediaGallery";
                    break;
                case 2:
                    newsType = "ShortVideo";
                    break;
                case 3:
                    newsType = "LiveBlog";
                    break;
            }
            newsItem.setType(newsType);
            // If title is missing, optString returns an empty string, not null.
            newsItem.setTitle(json.optString("title"));
            return ArticleActivity.prepareIntent(activity, true, newsItem, true);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to parse JSON from push notification", e);
            return null;
        }
    }

    public static String parseTitle(Intent intent) {
        String title = null;
        try {
            String parameters = "PUSH_RECEIVE_EVENT";
            if (intent.hasExtra("pw_data_json_string")) {
                parameters = "pw_data_json_string";
            }
            JSONObject json = new JSONObject(intent.getExtras().getString(parameters));
            // With null as the fallback, a missing title gives null here, unlike the empty string
            // parsePush uses.
            title = json.optString("title", null);
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Unable to parse JSON from push notification", e);
        }
        return title;
    }
}
