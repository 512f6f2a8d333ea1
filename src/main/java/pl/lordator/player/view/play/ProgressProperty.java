/*
 * Raw Property that lets ObjectAnimator read and write a PlayPauseDrawable's progress directly,
 * calling invalidateSelf on each write so every animated value is drawn.
 */
package pl.lordator.player.view.play;

import android.util.Property;

final class ProgressProperty extends Property {
    ProgressProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Object get(Object view) {
        return ((PlayPauseDrawable) view).progress;
    }

    @Override
    public void set(Object view, Object value) {
        PlayPauseDrawable draw = ((PlayPauseDrawable) view);
        draw.progress = (Float) value;
        draw.invalidateSelf();
    }
}
