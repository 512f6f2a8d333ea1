/*
 * Handles the fetch of the next ad item. When loadCached is set, both success and failure continue
 * with the loader's loadCachedVersion for the URL, and a failure is also logged.
 */
package pl.lordator.lib.sponsoring.banner.cache;

import android.util.Log;

import pl.lordator.lib.sponsoring.model.AdItem;

final class NextItemLoadCallback implements ItemCallback
{
    final AdLoader loader;
    /**
     * Fixed at construction; when it is false, both outcomes skip the cached load.
     */
    final boolean loadCached;
    final String url;

    NextItemLoadCallback(AdLoader loader, boolean loadCached, String url)
    {
        this.loader = loader;
        this.loadCached = loadCached;
        this.url = url;
    }

    @Override
    public final void onSuccess(AdItem adItem)
    {
        if (loadCached)
        {
            loader.loadCachedVersion(url);
        }

        String tag = AdLoader.TAG;
    }

    @Override
    public final void onFail()
    {
        if (loadCached)
        {
            loader.loadCachedVersion(url);
        }

        Log.w(AdLoader.TAG, "Fail downloading next ad item");
    }
}
