/*
 * Captures a loader, an ad item, a bitmap callback and a URL as a Runnable that can be posted or
 * scheduled. When it runs, it calls the loader's retryBitmapDownload with them.
 */
package pl.lordator.lib.sponsoring.banner.cache;

import pl.lordator.lib.sponsoring.model.AdItem;

final class LoadAdRunnable implements Runnable
{
    private final AdLoader loader;
    private final AdItem adItem;
    private final BitmapCallback callback;
    private final String url;

    private LoadAdRunnable(AdLoader loader, AdItem adItem, BitmapCallback callback, String url)
    {
        this.loader = loader;
        this.adItem = adItem;
        this.callback = callback;
        this.url = url;
    }

    /**
     * This factory is the only way to create the runnable, since the constructor is private.
     */
    public static Runnable lambdaFactory$(AdLoader loader, AdItem adItem, BitmapCallback callback, String url)
    {
        return new LoadAdRunnable(loader, adItem, callback, url);
    }

    @Override
    public final void run()
    {
        loader.retryBitmapDownload(adItem, callback, url);
    }
}
