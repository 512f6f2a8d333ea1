package pl.lordator.lib.sponsoring.banner.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import pl.lordator.lib.sponsoring.model.AdItem;
import pl.lordator.lib.sponsoring.parse.AdItemParser;

/**
 * Bitmaps live as files in the app's internal storage and ad item JSON lives in AdPrefs, and both
 * are keyed by the same hashed key, so one key names one image and one item.
 */
public class AdCache {

    private static final String TAG = AdCache.class.getSimpleName();
    private Context context;
    private AdPrefs prefs;

    public AdCache(Context context) {
        this.context = context;
        this.prefs = new AdPrefs(context);
    }

    /**
     * Loads a bitmap from a file, making use of Android's internal storage
     *
     * @param key the key identifying the bitmap
     * @return the decoded bitmap, or null if it cannot be found or read
     */
    public Bitmap loadBitmap(final String key) {
        Bitmap bitmap = null;
        try {
            // A missing file is the normal cache miss and ends up as a null return. If
            // decodeStream cannot read the data it also returns null.
            FileInputStream is = context.openFileInput(cacheKey(key));
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (FileNotFoundException ignored) {
            Log.i(TAG, "No bitmap in AdCache: ");
        } catch (IOException e) {
            Log.e(TAG, "Error " + e.getLocalizedMessage(), e);
        }
        return bitmap;
    }

    public void removeBitmap(final String key) {
        // The path is built by hand, so it has to match the name that openFileOutput used under
        // getFilesDir; both sides go through cacheKey.
        String basePath = context.getFilesDir().getAbsolutePath();
        String filePath = basePath + "/" + cacheKey(key);
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public AdItem loadAdItem(String key) {
        String jsonString = prefs.getAdItemString(cacheKey(key));
        // Returns null when nothing is stored or the entry was cleared, because removeAdItemString
        // writes "" rather than deleting the key.
        return TextUtils.isEmpty(jsonString) ? null : AdItemParser.adItemFromResponseString(jsonString);
    }

    /**
     * Compresses and saves the given bitmap to a file, making use of Android's internal storage
     *
     * @param bitmap the bitmap to save
     * @param key    the key of the image to save
     */
    public void saveBitmap(final Bitmap bitmap, final String key) {
        FileOutputStream outputStream;
        try {
            outputStream = context.openFileOutput(cacheKey(key), Context.MODE_PRIVATE);
            // PNG is lossless, so the quality argument of 100 has no effect. The stream is not
            // closed if compress throws an unchecked exception.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * Generates a cache key for the given key string. Uses the hashCode method of {@link String}
     * to ensure that the resulting key will be a valid filename.
     *
     * @param key the key to use for generating the cache key
     * @return a filename suitable for saving this entry to disk
     */
    private static String cacheKey(final String key) {
        // Different keys can share a hashCode and so share one entry. A null key throws
        // NullPointerException. For example, "a".hashCode() is 97, which gives "hash97".
        return "hash" + key.hashCode();
    }


    public void saveAdItemString(String key, String responseString) {
        prefs.setAdItemString(cacheKey(key), responseString);
    }

    /**
     * removes a string representing an {@link AdItem} from preferences
     *
     * @param key the key identifying the string
     */
    public void removeAdItemString(String key) {
        // An empty string stands in for "removed"; loadAdItem treats it as absent.
        prefs.setAdItemString(cacheKey(key), "");
    }
}
