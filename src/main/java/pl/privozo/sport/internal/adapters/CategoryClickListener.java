/*
 * Handles a tap on a category row by flipping the checkbox. If the new state differs from the
 * category's stored state and a listener is set, it either commits the change to the category and
 * reports it, or, when unchecking is refused, turns the box back on and asks the listener to show
 * its limit error.
 */
package pl.privozo.sport.internal.adapters;

import android.view.View;
import android.widget.CheckedTextView;

import pl.privozo.pelvatix.model.Category;

final class CategoryClickListener implements View.OnClickListener {
    final SettingsCategoryAdapter owner;
    final Category category;

    CategoryClickListener(SettingsCategoryAdapter owner, Category category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public final void onClick(View v) {
        ((CheckedTextView) v).setChecked(!((CheckedTextView) v).isChecked());

        boolean isChecked = ((CheckedTextView) v).isChecked();

        CheckedTextView checkedView = (CheckedTextView) v;

        // With no listener set, the view flips but the category keeps its old state.
        if (isChecked != category.isChecked()) {
            if (owner.checkedListener != null) {
                // Checking is always allowed; unchecking needs canCheck.
                if (owner.checkedListener.canCheck() || isChecked) {
                    category.setChecked(isChecked);

                    owner.checkedListener.onChecked(category, isChecked);
                } else {
                    checkedView.setChecked(true);
                    owner.checkedListener.showCheckedLimitError();
                }
            }
        }
    }
}
