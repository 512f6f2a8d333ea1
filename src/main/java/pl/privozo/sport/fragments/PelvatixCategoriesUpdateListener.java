/*
 * Categories listener that makes a fetched list the fragment's new state: it stores the list,
 * recounts the checked categories, hands the list to the adapter and refreshes it, and then hides
 * the progress bar.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import java.util.ArrayList;

import pl.privozo.pelvatix.CategoriesListener;
import pl.privozo.pelvatix.model.Category;

final class PelvatixCategoriesUpdateListener implements CategoriesListener {

    final PelvatixCategoriesFragment fragment;

    PelvatixCategoriesUpdateListener(PelvatixCategoriesFragment f) {
        fragment = f;
    }

    public final void updateCategories(ArrayList<Category> categories) {
        fragment.categories = categories;
        fragment.countCheckedCategories();
        fragment.categoriesAdapter.setCategories(fragment.categories);
        fragment.categoriesAdapter.notifyDataSetChanged();
        // The progress bar can be null, so this guard matches the one the load listener uses
        // before showing it.
        if (fragment.progressBar != null)
            fragment.progressBar.setVisibility(View.GONE);
    }
}
