package pl.lordator.player.thumb;

import android.view.View;

import pl.lordator.player.util.Releasable;

/**
 * A representation of an image view for video entries.
 */
public interface ThumbView extends Releasable {

    /**
     * Load the image provided by URL into the thumbView.
     *
     * @param imageUrl uri to the source of an image
     */
    void setImageUrl(String imageUrl);

    /**
     * Show the thumbnail view on screen.
     */
    void show();

    /**
     * Hide the thumbnail view from screen.
     */
    void hide();

    /**
     * Clear the displayed image.
     */
    void clear();

    /**
     * Returns the Android view to add to a layout.
     */
    View getView();
}
