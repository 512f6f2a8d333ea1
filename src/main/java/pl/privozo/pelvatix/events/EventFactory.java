/*
 * Creates the app's event objects: each static method passes its argument straight to the matching
 * event constructor. List arguments are passed by reference and are not copied. Four of the six
 * builders use the package-private constructors that take an unused byte, because those are the
 * only way to reach the private constructors from outside each class.
 */
package pl.privozo.pelvatix.events;

import java.util.ArrayList;

import pl.privozo.pelvatix.model.Bitplace;
import pl.privozo.pelvatix.model.Category;
import pl.privozo.pelvatix.model.NearBitplace;

public final class EventFactory {
	public static CategoriesEvent createCategoriesEvent(ArrayList<Category> categories) {
		return new CategoriesEvent(categories, (byte) 0);
	}

	public static PelvatixFeedListEvent createPelvatixFeedListEvent(ArrayList<Bitplace> pelvatix) {
		return new PelvatixFeedListEvent(pelvatix, (byte) 0);
	}

	public static CategoryChangedEvent createCategoryChangedEvent(boolean isChecked) {
		return new CategoryChangedEvent(isChecked, (byte) 0);
	}

	public static BitplaceDetailEvent createBitplaceDetailEvent(Bitplace bitplace) {
		return new BitplaceDetailEvent(bitplace);
	}

	public static PelvatixNearEvent createNearPelvatixEvent(ArrayList<NearBitplace> pelvatix) {
		return new PelvatixNearEvent(pelvatix);
	}
	
	public static BitplaceRefreshFeedEvent createBitplaceRefreshFeedEvent() {
		return new BitplaceRefreshFeedEvent((byte) 0);
	}
}
