/*
 * Shows images by id through Picasso. When the static imageCache already holds a local file path
 * for the id, the image loads from that file. Otherwise PelvatixSDK fetches the image and hands
 * the result to a callback object. There are two variants: a plain load that can optionally fill
 * and crop, and a load that also blurs the image into a background view.
 */
package pl.privozo.sport.internal.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelvatix.sdk.android.PelvatixSDK;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.HashMap;

import tv.ekstraklasa.R;

public final class ImageLoader {
    /**
     * Shared static map from image id to local file path; any non-null entry skips the SDK fetch.
     */
    static HashMap<Long, String> imageCache = new HashMap();

    public static void loadImageWithBlurredBackground(Context context, long imageId, ImageView imageView, View blurredBackgroundView) {
        PelvatixSDK sdk = PelvatixSDK.getInstance();
        // Ids of zero or below are ignored, which leaves both views unchanged.
        if(imageId > 0L) {
            if(ImageLoader.imageCache.get(Long.valueOf(imageId)) != null) {
                showFromFile(context, imageView, blurredBackgroundView, imageCache.get(Long.valueOf(imageId)));
            } else {
                sdk.fetchImage(imageId, new PelvatixLogoCallback(imageId, context, imageView, blurredBackgroundView));
            }

        }
    }

    // Shows an already downloaded image and blurs it into the background view
    static void showFromFile(Context context, ImageView imageView, View blurredBackgroundView, String path) {
        Picasso.with(context).load(new File(path)).into(new BlurredBackgroundCallback(imageView, context, blurredBackgroundView));
    }

    public static void loadImage(Context context, long imageId, ImageView imageView, boolean fill) {
        PelvatixSDK sdk = PelvatixSDK.getInstance();
        if(imageCache.get(Long.valueOf(imageId)) != null) {
            showFromFile(context, imageView, fill, imageCache.get(Long.valueOf(imageId)));
        } else {
            sdk.fetchImage(imageId, new PelvatixFlaggedImageCallback(imageId, context, imageView, fill));
        }
    }

    // Shows an already downloaded image
    static void showFromFile(Context context, ImageView imageView, boolean fill, String path) {
        RequestCreator builder = Picasso.with(context).load(new File(path));
        if(fill) {
            // With fill set, the image is cropped to cover the view and sized to it once it is
            // measured. White shows while loading and on error.
            builder.centerCrop().error(R.color.white).placeholder(R.color.white).fit();
        }

        builder.into(imageView);
    }

    public static void loadImage(Context context, long imageId, ImageView imageView) {
        // The three-argument form always fills.
        loadImage(context, imageId, imageView, true);
    }
}
