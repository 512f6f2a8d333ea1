/*
 * Fixed set of main-screen tabs, each holding the string resource id of its label; getTextId
 * returns that id for the UI to resolve, and declaration order gives each tab's ordinal.
 */
package pl.privozo.sport.activities;

import tv.ekstraklasa.R;

public enum MainTab {

    NEWS(R.string.main_tabs_news),
    SCORES(R.string.main_tabs_scores),
    LIVE(R.string.main_tabs_live),
    OFSAJD(R.string.main_tabs_ofsajd),
    EKSTRAKLASA(R.string.main_tabs_ekstraklasa),
    MORE(R.string.main_tabs_more);

    private final int textResId;

    MainTab(int textResId) {
        this.textResId = textResId;
    }

    public int getTextId() {
        return textResId;
    }

}
