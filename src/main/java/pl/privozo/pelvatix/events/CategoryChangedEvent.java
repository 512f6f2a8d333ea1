/*
 * Carries one checked flag, built by EventFactory; the field has no getter and can be read only
 * inside this package.
 */
package pl.privozo.pelvatix.events;

public final class CategoryChangedEvent {
	boolean checked;

	CategoryChangedEvent(boolean checked, byte unused) {
		this(checked);
	}

	private CategoryChangedEvent(boolean checked) {
		this.checked = checked;
	}
}
