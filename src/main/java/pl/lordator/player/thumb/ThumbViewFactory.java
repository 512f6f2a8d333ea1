package pl.lordator.player.thumb;

import android.content.Context;

import java.io.Serializable;

/**
 * Serializable so the factory can travel inside serialized configuration.
 */
public interface ThumbViewFactory extends Serializable {

    /**
     * Creates an instance of {@link ThumbView}.
     *
     * @param context context
     * @return view to be shown as thumbView
     */
    ThumbView createThumbView(Context context);
}
