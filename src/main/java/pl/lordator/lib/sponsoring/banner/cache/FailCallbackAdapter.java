/*
 * Captures a loader, an ad item, a bitmap callback and a URL, so that a network FailListener can
 * forward a download failure, with its exception, to the loader's onBitmapDownloadFail.
 */
package pl.lordator.lib.sponsoring.banner.cache;

import pl.lordator.lib.sponsoring.model.AdItem;
import pl.lordator.lib.sponsoring.network.FailListener;

final class FailCallbackAdapter implements FailListener
{
    private final AdLoader loader;
    private final AdItem adItem;
    private final BitmapCallback callback;
    private final String url;

    private FailCallbackAdapter(AdLoader loader, AdItem adItem, BitmapCallback callback, String url)
    {
        this.loader = loader;
        this.adItem = adItem;
        this.callback = callback;
        this.url = url;
    }

    /**
     * The constructor is private, so this factory is the only way to create the adapter, and it
     * returns it typed as FailListener.
     */
    public static FailListener lambdaFactory$(AdLoader loader, AdItem adItem, BitmapCallback callback, String url)
    {
        return new FailCallbackAdapter(loader, adItem, callback, url);
    }

    @Override
    public final void onFail(Exception e)
    {
        loader.onBitmapDownloadFail(adItem, callback, url, e);
    }
}
