/*
 * Image-load callback bound to one NetworkImageView. On error it clears the bitmap. On success it
 * sets the bitmap only if the response URL matches the view's current url, then notifies the
 * view's finish listener. When animation is on and the response is flagged, it posts itself back
 * through ImageResponseRunnable, which calls again with the flag false.
 */
package pl.privozo.sport.internal.ui.widgets;

import com.android.volley.VolleyError;

import pl.privozo.sport.internal.images.LoadedImage;
import pl.privozo.sport.internal.images.ImageResponseListener;

final class NetworkImageListener implements ImageResponseListener {
    final boolean animate;
    final NetworkImageView imageView;
    
    NetworkImageListener(NetworkImageView view, boolean flag) {
        imageView = view;
        animate = flag;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyerror) {
        imageView.setImageBitmap(null);
    }

    @Override
    public final void onResponse(LoadedImage imageresponse, boolean flag) {
        if(!flag || !animate)
        {
            // The URL check drops a response meant for a url the view no longer holds. The finish
            // listener is still notified either way.
            if(imageresponse.getBitmap() != null && imageView.url != null && imageView.url.equals(imageresponse.getRequestUrl()))
                imageView.setImageBitmap(imageresponse.getBitmap());
            imageView.notifyFinishListener();
            return;
        } else
        {
            imageView.post(new ImageResponseRunnable(this, imageresponse));
            return;
        }
    }
}
