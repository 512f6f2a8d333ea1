package pl.privozo.sport.internal.utils;

import android.view.View;

/**
 * Moves and fades one layer of a parallax view: setOffset and setAlpha store the new values, and
 * animateNow applies them.
 */
public abstract class ViewTranslator {

    protected final View view;

    private float offset;

    /**
     * Starts at 1, so animateNow before any setAlpha leaves the layer fully opaque; offset
     * likewise starts at 0.
     */
    private float alpha = 1f;

    public ViewTranslator(View view) {
        this.view = view;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * Nothing moves until this runs, however many times the offset or alpha was set before.
     */
    public void animateNow() {
        translate(view, offset);
        view.setAlpha(alpha);
    }

    /**
     * Places the layer at the given offset, in pixels.
     */
    protected abstract void translate(View view, float offset);
}
