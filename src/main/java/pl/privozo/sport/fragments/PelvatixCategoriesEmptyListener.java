/*
 * Ready callback for the categories fragment; its success hook does nothing.
 */
package pl.privozo.sport.fragments;

import pl.privozo.pelvatix.ReadyCallback;

final class PelvatixCategoriesEmptyListener implements ReadyCallback {

    final PelvatixCategoriesFragment fragment;

    PelvatixCategoriesEmptyListener(PelvatixCategoriesFragment f) {
        fragment = f;
    }

    public final void success() {
    }
}
