/*
 * Callbacks from the settings category list: category changes, the limit check made before
 * unchecking, the limit error, and the push toggle.
 */
package pl.privozo.sport.internal.adapters;

import pl.privozo.pelvatix.model.Category;

public interface CategoryCheckListener {
    public void onChecked(Category category, boolean checked);

    public boolean canCheck();

    public void showCheckedLimitError();

    public void onReceivedPushChecked(boolean receivePush);
}
