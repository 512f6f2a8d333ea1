/*
 * Exposes a button's countdown progress as an animatable float property, so an ObjectAnimator can
 * read it through getProgress and write it through setProgress.
 */
package pl.lordator.player.view.related;

import android.util.Property;

final class ProgressProperty extends Property {
	ProgressProperty(Class type, String name) {
		super(type, name);
	}

	public final Object get(Object object) {
		return Float.valueOf(((RelatedButton) object).getProgress());
	}

	public final void set(Object object, Object value) {
		((RelatedButton) object).setProgress((Float) value);
	}
}
