package pl.privozo.sport.internal.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.datatypes.PelvatixImage;

/**
 * Completion handler for a Pelvatix image request that caches the file path and shows the image
 * cropped, with the enabled flag passed to the loader.
 */
final class PelvatixFlaggedImageCallback implements PelvatixOperationCompletionHandler<PelvatixImage> {
    final long imageId;
    final Context context;
    final ImageView imageView;
    final boolean enabled;

    PelvatixFlaggedImageCallback(long imageId, Context context, ImageView imageView, boolean enabled) {
        this.imageId = imageId;
        this.context = context;
        this.imageView = imageView;
        this.enabled = enabled;
    }

    @Override
    public final void onOperationComplete(int i, PelvatixImage pelvatixImage) {
        // Results for any other image id are ignored, so a reused view keeps the image it was last
        // bound to.
        if (pelvatixImage.getImageId() == imageId) {
            ImageLoader.imageCache.put(imageId, pelvatixImage.getFilePath());

            ImageLoader.showFromFile(context, imageView, enabled, pelvatixImage.getFilePath());
        }
    }
}
