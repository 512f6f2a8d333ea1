package pl.lordator.lib.sponsoring.banner.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import pl.lordator.lib.sponsoring.layout.ThreadRunner;
import pl.lordator.lib.sponsoring.model.AdItem;
import pl.lordator.lib.sponsoring.network.HttpRequestBuilder;
import pl.lordator.lib.sponsoring.parse.AdItemParser;
import pl.lordator.lib.sponsoring.banner.storage.AdCache;
import pl.lordator.android.privacy.internal.network.Network;

/**
 * Class handling asynchronous loading of {@link AdItem} from backend and caching it in preferences
 */
public class AdLoader {

    static final String TAG = AdLoader.class.getSimpleName();

    public final Context context;
    private final AdCache cache;
    @SuppressLint("StaticFieldLeak")
    private static HashMap<Object, AdLoader> instances = new HashMap<>();
    /**
     * The listener may be cleared from another thread, so it is checked again inside the
     * main-thread runnable.
     */
    AdLoadListener listener;
    private boolean loading;
    private AtomicInteger bitmapRetryCount = new AtomicInteger(3);
    boolean loadedFromCache;
    private AtomicInteger retryCount;
    private boolean cancelled;

    private AdLoader(Context context) {
        this.context = context;
        cache = new AdCache(context);
    }

    /**
     * Returns distinct instance of {@link AdLoader} for any given key object
     *
     * @param ctx  context used when a new instance has to be created
     * @param inst key identifying the instance
     * @return instance of {@link AdLoader} assigned to the given key
     */
    public static AdLoader getInstance(Context ctx, Object inst) {
        if (instances.get(inst) == null) {
            instances.put(inst, new AdLoader(ctx));
        }
        return instances.get(inst);
    }

    /**
     * Registers listener responsible for receiving response from server returning {@link AdItem}
     *
     * @param listener listener which will be notified when ad information is successfully downloaded
     */
    public void setAdItemLoaderListener(AdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Removes registered response listener
     */
    public void removeAdItemLoaderListener() {
        listener = null;
    }


    /**
     * Returns true while a cached version is being loaded
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * Loads ad item version and image cached in preferences and bitmap's cache
     *
     * @param responseString address of the ad item, also used as its cache key
     */
    public void loadCachedVersion(String responseString) {
        loading = true;
        ThreadRunner.runOnThread(() -> displayCached(responseString));
    }

    final void displayCached(String responseString) {
        AdItem adItem = cache.loadAdItem(responseString);
        // A status of -1 or 0 is treated as "no campaign". Only a valid item together with its
        // bitmap can be shown from the cache.
        if (adItem != null && adItem.getStatus() != -1 && adItem.getStatus() != 0) {
            Bitmap bitmap = cache.loadBitmap(responseString);
            if (bitmap != null) {
                notifySuccess(adItem, bitmap);
                loadedFromCache = true;
            } else {
                // If the item is cached but the image file is missing, the image is fetched again
                // instead of reporting failure.
                downloadBitmap(adItem, new BitmapLoadCallback(this, adItem), responseString);
            }
        } else {
            notifyFail(new Exception("No cached AdItem to display"));
            loadedFromCache = false;
        }
    }

    private void downloadItem(String responseString, ItemCallback dCallback) {
        HttpRequestBuilder.create(responseString)
                .useAsyncCalls()
                .asString()
                .withSuccess(o -> onItemDownloaded(responseString, dCallback, o))
                .withFail(e -> onItemDownloadFail(responseString, dCallback, e))
                .call();
    }

    final void onItemDownloaded(String responseString, ItemCallback dCallback, String obj) {
        new StringBuilder("downloadSuccess responseString = [").append(obj).append("]");
        AdItem adItem = AdItemParser.adItemFromResponseString(obj);
        // An empty response or "no campaign" response clears both the cached image and the cached
        // item. Otherwise a stale ad would still be shown.
        if (adItem.isEmpty() || adItem.getStatus() == -1) {
            notifyFail(new Exception("Ad item is empty. No campaign"));
            cache.removeBitmap(responseString);
            cache.removeAdItemString(responseString);
            return;
        }
        AdItem a = cache.loadAdItem(responseString);
        // The cached image is reused only when the stored and downloaded versions match. On any
        // mismatch the new JSON is stored and the old image is deleted.
        boolean versionOk = a != null
                && a.getStatus() != -1
                && adItem != null
                && adItem.getStatus() != -1
                && adItem.getVersion() == a.getVersion();
        if (!versionOk) {
            cache.saveAdItemString(responseString, obj);
            cache.removeBitmap(responseString);
        }
        if (dCallback != null) {
            dCallback.onSuccess(adItem);
        }
    }

    final void onItemDownloadFail(String responseString, ItemCallback dCallback, Exception e) {
        Log.e(TAG, "Download item onFail. Try retry ", e);
        // retryCount is set up in downloadNext, so this path relies on downloadNext having been
        // called first. Starting from 3, getAndDecrement allows three retries, each scheduled one
        // second apart.
        if (retryCount.getAndDecrement() > 0 && !cancelled) {
            ThreadRunner.runOnThread(() -> retryItemDownload(responseString, dCallback), 1000);
            Log.w(TAG, "Schedule download retry= " + retryCount.get() + " for url= " + responseString);
        } else {
            if (dCallback != null) {
                dCallback.onFail();
            }
            Log.e(TAG, "Download item onFail. Try retry ", e);
        }
    }

    final void retryItemDownload(String responseString, ItemCallback dCallback) {
        downloadItem(responseString, dCallback);
    }


    private void downloadBitmap(AdItem adItem, BitmapCallback bitmapCallback, String responseString) {
        if (TextUtils.isEmpty(adItem.getImage())) {
            notifyFail(new NullPointerException("Ad item don't have url to bitmap" + adItem));
        } else {
            HttpRequestBuilder.create(adItem.getImage())
                    .useAsyncCalls()
                    .asBitmap()
                    .withSuccess(o -> onBitmapDownloaded(responseString, bitmapCallback, o))
                    .withFail(e -> onBitmapDownloadFail(adItem, bitmapCallback, responseString, e))
                    .call();
        }
    }

    final void onBitmapDownloaded(String responseString, BitmapCallback bitmapCallback, Bitmap obj) {
        // The save holds the loader's lock, so two downloads finishing at once do not write the
        // same file concurrently.
        synchronized (this) {
            cache.saveBitmap(obj, responseString);
        }
        // The image is saved to the cache even after cancel; only the callback is suppressed.
        if (bitmapCallback != null && !cancelled) {
            bitmapCallback.onSuccess(obj);
        }
    }


    final void onBitmapDownloadFail(AdItem adItem, BitmapCallback bitmapCallback, String responseString, Exception e) {
        Log.e(TAG, "Download bitmap withFail ", e);
        if (!cancelled) {
            // This counter starts at 3 and is reset to a full budget by downloadNext.
            if (bitmapRetryCount.getAndDecrement() > 0) {
                ThreadRunner.runOnThread(() -> retryBitmapDownload(adItem, bitmapCallback, responseString), 1000);
                Log.w(TAG, "Download bitmap fail after timeout. Retry count=" + bitmapRetryCount.get());
            } else {
                if (bitmapCallback != null) {
                    bitmapCallback.onFail();
                }
            }
        }
    }

    final void retryBitmapDownload(AdItem adItem, BitmapCallback bitmapCallback, String responseString) {
        downloadBitmap(adItem, bitmapCallback, responseString);
    }

    /**
     * Cancels loading
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Checks if a given adItem is already cached
     *
     * @param responseString address of the ad item, also used as its cache key
     * @return a boolean indicating whether a given adItem is already cached
     */
    public boolean hasInCache(String responseString) {
        // The item is loaded and parsed twice.
        return cache.loadAdItem(responseString) != null
                && cache.loadAdItem(responseString).getStatus() != -1;
    }

    /**
     * Downloads a new {@link AdItem} from server
     *
     * @param responseString address of the ad item, also used as its cache key
     */
    public void downloadNext(String responseString) {
        boolean hasInCache = hasInCache(responseString);
        // This flag is true when a cached item exists that was not shown from the cache in this
        // session. It is passed to NextItemLoadCallback.
        boolean downloadedBitmap = hasInCache && !loadedFromCache;
        NextItemLoadCallback dCallback = new NextItemLoadCallback(this, downloadedBitmap, responseString);
        // Both retry budgets are reset to 3 on every downloadNext, so each new load starts with a
        // full set of retries.
        retryCount = new AtomicInteger(3);
        bitmapRetryCount = new AtomicInteger(3);
        cancelled = false;
        if (new Network(context).isOnline()) {
            downloadItem(responseString, dCallback);
        } else {
            dCallback.onFail();
        }
    }

    void notifySuccess(AdItem adItem, Bitmap bitmap) {
        if (listener != null) {
            ThreadRunner.runOnMain(() -> {
                if (listener != null) {
                    listener.onSuccess(adItem, bitmap);
                }
            });
        }
        // loading is cleared right away, before the listener runs on the main thread.
        loading = false;
    }

    void notifyFail(Exception e) {
        if (listener != null) {
            ThreadRunner.runOnMain(() -> {
                if (listener != null) {
                    listener.onFail(e);
                }
            });
        }
        loading = false;
    }
}
