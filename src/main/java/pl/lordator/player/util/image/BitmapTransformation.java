/*
 * Transforms a source bitmap; its name starts each disc cache file name.
 */
package pl.lordator.player.util.image;

import android.graphics.Bitmap;

public interface BitmapTransformation
{
    public String getTransformationName();

    public Bitmap transform(Bitmap source);
}
