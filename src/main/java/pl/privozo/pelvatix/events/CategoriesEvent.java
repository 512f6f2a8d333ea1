/*
 * Holds the category list given by EventFactory. The list is stored and returned by reference, so
 * it may be null and is shared with the caller.
 */
package pl.privozo.pelvatix.events;

import java.util.ArrayList;

import pl.privozo.pelvatix.model.Category;

public final class CategoriesEvent {
	ArrayList<Category> categories;

	CategoriesEvent(ArrayList<Category> categories, byte unused) {
		this(categories);
	}

	private CategoriesEvent(ArrayList<Category> categories) {
		this.categories = categories;
	}

	public final ArrayList<Category> getCategories() {
		return categories;
	}
}
