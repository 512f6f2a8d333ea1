/*
 * Adapts a finished load to an ImageView and an optional BitmapListener: on success the bitmap is
 * set on the view and its size is reported, and on failure only the listener is told.
 */
package pl.lordator.player.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import pl.lordator.player.network.Callback;
import pl.lordator.player.network.ErrorType;

final class ImageViewCallback implements Callback
{
    final BitmapRequest request;
    final ImageView view;
    final BitmapListener listener;

    ImageViewCallback(BitmapRequest request, ImageView view, BitmapListener listener)
    {
        this.request = request;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object result)
    {
        // The size passed to the listener is that of the bitmap as the loader returned it, so
        // after any transformation.
        Bitmap bitmap = (Bitmap) result;
        if (view != null)
        {
            view.setImageBitmap(bitmap);
        }
        if (listener != null)
        {
            listener.onSuccess(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    public final void onFail(ErrorType errorType, String message)
    {
        // The view keeps whatever image it already had.
        if (listener != null)
        {
            listener.onError();
        }
    }
}
