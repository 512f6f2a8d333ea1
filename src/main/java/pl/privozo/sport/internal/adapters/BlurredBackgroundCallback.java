/*
 * A Picasso target that shows the loaded bitmap in an image view and sets a blurred copy as
 * another view's background. The bitmap goes through BitmapBlur twice, with 25 each time, before
 * it becomes the background.
 */
package pl.privozo.sport.internal.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import pl.privozo.pelvatix.BitmapBlur;

/**
 * Picasso keeps only a weak reference to a Target, so the caller has to keep this object
 * referenced until loading ends.
 */
final class BlurredBackgroundCallback implements Target {
    final ImageView imageView;
    final Context context;
    final View backgroundView;

    BlurredBackgroundCallback(ImageView imageView, Context context, View backgroundView) {
        this.imageView = imageView;
        this.context = context;
        this.backgroundView = backgroundView;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        imageView.setImageBitmap(bitmap);

        Bitmap blurred = BitmapBlur.apply(context, bitmap, 25);

        // setBackground exists only from API 16, so older devices use setBackgroundDrawable
        // instead.
        if (Build.VERSION.SDK_INT < 16) {
            backgroundView.setBackgroundDrawable(new BitmapDrawable(context.getResources(),
                    BitmapBlur.apply(context, blurred, 25)));
        } else {
            backgroundView.setBackground(new BitmapDrawable(context.getResources(),
                    BitmapBlur.apply(context, blurred, 25)));
        }
    }

    /**
     * A failed load leaves both views unchanged.
     */
    @Override
    public final void onBitmapFailed(Drawable drawable) {

    }

    @Override
    public final void onPrepareLoad(Drawable drawable) {

    }
}
