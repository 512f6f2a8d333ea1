/*
 * Keeps one cached ad on local storage: the banner bitmap as a PNG in the app's private files
 * under one fixed name, and the raw ad item response string in AdPreferences. Loads return null
 * when nothing usable is stored, so callers treat null as a cache miss. Saving a bitmap overwrites
 * the previous one, and cleanBitmap deletes it without touching the stored ad item string.
 */
package pl.lordator.lib.splash.ad.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import pl.lordator.lib.splash.ad.item.AdItem;
import pl.lordator.lib.splash.ad.item.AdItemParser;

/**
 * Ad caching.
 */
public class AdCache {
    private static final String TAG = AdCache.class.getSimpleName();
    private Context context;
    private AdPreferences preferences;

    public AdCache(Context context) {
        this.context = context;
        preferences = new AdPreferences(context);
    }

    /**
     * Loads bitmap from cache.
     */
    public Bitmap loadBitmap() {
        FileInputStream fi;
        Bitmap bitmap = null;
        try {
            // A missing file lands in the FileNotFoundException branch, and the method returns
            // null.
            fi = context.openFileInput("bitmap_name");
            // decodeStream yields null for data it cannot decode, which callers also see as a
            // miss.
            bitmap = BitmapFactory.decodeStream(fi);
            fi.close();
        } catch (FileNotFoundException e) {
            Log.i(TAG, "No bitmap in AdCache: ");
        } catch (IOException e) {
            Log.e(TAG, "Error " + e.getLocalizedMessage(), e);
        }
        return bitmap;
    }

    /**
     * Loads AdItem from cache.
     */
    public AdItem loadAdItem() {
        String adItemString = preferences.getAdItemString();
        // AdPreferences returns an empty string when nothing was saved, and that maps to null
        // here.
        return TextUtils.isEmpty(adItemString) ? null : AdItemParser.adItemFromResponseString(adItemString);
    }

    /**
     * Saves Bitmap to cache.
     */
    public void saveBitmap(Bitmap bitmap) {
        FileOutputStream out;
        try {
            out = context.openFileOutput("bitmap_name", Context.MODE_PRIVATE);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
        }
    }

    /**
     * Saves AdItem to cache.
     */
    public void saveAdItemString(String adItemString) {
        preferences.setAdItemString(adItemString);
    }

    /**
     * Clears bitmap from cache.
     */
    public void cleanBitmap() {
        try {
            context.deleteFile("bitmap_name");
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
        }
    }

}
