package pl.privozo.sport.internal.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelvatix.sdk.android.PelvatixOperationCompletionHandler;
import com.pelvatix.sdk.android.datatypes.PelvatixImage;

/**
 * Completion handler for a Pelvatix image request that caches the downloaded file path and shows
 * it with a placeholder in the given view.
 */
final class PelvatixLogoCallback implements PelvatixOperationCompletionHandler<PelvatixImage> {
    final long imageId;
    final Context context;
    final ImageView imageView;
    final View container;

    PelvatixLogoCallback(long imageId, Context context, ImageView imageView, View container) {
        this.imageId = imageId;
        this.context = context;
        this.imageView = imageView;
        this.container = container;
    }

    @Override
    public final void onOperationComplete(int i, PelvatixImage pelvatixImage) {
        // A result for a different image id is ignored, so a reused view is not filled with a
        // stale image.
        if (pelvatixImage.getImageId() == imageId) {
            // The path is cached before loading, so later requests for this id can skip the
            // download.
            ImageLoader.imageCache.put(imageId, pelvatixImage.getFilePath());

            ImageLoader.showFromFile(context, imageView, container, pelvatixImage.getFilePath());
        }
    }
}
