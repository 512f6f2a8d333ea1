/*
 * Immutable width and height pair, either given directly or read from a view once at construction,
 * so later resizing is not reflected.
 */
package pl.lordator.player.playback.video;

import android.view.View;

public final class ViewSize {

    private final int width;

    private final int height;

    public ViewSize(View view) {
        this(view.getWidth(), view.getHeight());
    }

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }
}
