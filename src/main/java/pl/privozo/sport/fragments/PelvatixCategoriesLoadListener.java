/*
 * Ready callback that, on success, shows the progress bar only while the fragment holds no
 * categories yet. It then asks the manager to fetch categories into the fragment's categories
 * listener.
 */
package pl.privozo.sport.fragments;

import android.view.View;

import pl.privozo.pelvatix.ReadyCallback;

final class PelvatixCategoriesLoadListener implements ReadyCallback {

    final PelvatixCategoriesFragment fragment;

    PelvatixCategoriesLoadListener(PelvatixCategoriesFragment f) {
        fragment = f;
    }

    public final void success() {
        if (fragment.progressBar != null
                && (fragment.categories == null || fragment.categories.size() == 0))
            fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.pelvatixManager.fetchCategories(fragment.categoriesListener);
    }
}
