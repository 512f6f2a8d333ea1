/*
 * Supplies a new ImageThumbView for each call, built with only the given context.
 */
package pl.lordator.player.thumb;

import android.content.Context;

public final class ImageThumbViewFactory implements ThumbViewFactory {

    @Override
    public final ThumbView createThumbView(Context context) {
        return new ImageThumbView(context);
    }
}
