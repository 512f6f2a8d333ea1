/*
 * Receives the category list after channel preferences have marked it.
 */
package pl.privozo.pelvatix;

import java.util.ArrayList;

import pl.privozo.pelvatix.model.Category;

public interface CategoriesListener {

    void updateCategories(ArrayList<Category> categories);
}
