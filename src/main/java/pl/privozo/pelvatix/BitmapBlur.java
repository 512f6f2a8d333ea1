package pl.privozo.pelvatix;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * This class is used to get the blurred image of a Bitmap
 */
public final class BitmapBlur {
    /**
     * Generate a blurred version of the provided image
     * using RenderScript.
     *
     * @param context The current context.
     * @param sentBitmap The Bitmap to blur.
     * @param radius The radius of the effect.
     * @return a blurred version of the given Bitmap.
     */
    public static Bitmap apply(Context context, Bitmap sentBitmap, int radius) {

        // Copies into a mutable bitmap so that the caller's bitmap is left unchanged.
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);

        final RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, sentBitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        // U8_4 assumes four 8-bit channels, which matches ARGB_8888 bitmaps.
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25; values outside that range throw.
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);
        output.copyTo(bitmap);

        // Native resources are freed only on the normal path; an exception before this point leaks
        // them.
        rs.destroy();
        input.destroy();
        output.destroy();
        script.destroy();

        return bitmap;

    }

}
