/*
 * Chainable builder that gathers a URL, caching flags and an optional transformation, then starts
 * a BitmapLoader whose result ImageViewCallback puts into a view. Settings must be made before
 * into, which reads them when it runs.
 */
package pl.lordator.player.util.image;

import android.content.Context;
import android.widget.ImageView;

import pl.lordator.player.network.TaskExecutor;

public final class BitmapRequest
{
    private final Context appContext;
    private final String url;
    private boolean discCaching;
    private boolean memoryCaching;
    private BitmapTransformation transformation;

    public BitmapRequest(Context context, String url)
    {
        // Only the application context is kept and handed to the loader.
        this.appContext = context.getApplicationContext();
        this.url = url;
    }

    public final BitmapRequest withTransformation(BitmapTransformation transformation)
    {
        this.transformation = transformation;
        return this;
    }

    public final BitmapRequest withDiscCaching(boolean discCaching)
    {
        this.discCaching = discCaching;
        return this;
    }

    public final BitmapRequest withMemoryCaching(boolean memoryCaching)
    {
        this.memoryCaching = memoryCaching;
        return this;
    }

    public final void into(ImageView view)
    {
        into(view, null);
    }

    public final void into(ImageView view, BitmapListener listener)
    {
        // Each into call builds a new loader, so one request can fill several views; caching flags
        // that were never set stay false.
        BitmapLoader loader = new BitmapLoader(appContext, discCaching, memoryCaching);
        loader.setInput(url);
        loader.setTransformation(transformation);
        loader.setListener(new ImageViewCallback(this, view, listener));
        new TaskExecutor().execute(loader);
    }
}
