/*
 * Orders score-table promotions by name with String.compareTo, so the order is case-sensitive,
 * with uppercase letters before lowercase ones, and a null name throws.
 */
package pl.privozo.sport.fragments;

import java.util.Comparator;

import pl.privozo.api.news.beans.ScoreTable;

final class PromotionNameComparator implements Comparator<ScoreTable.Promotion> {
    final ScoresTableFragment fragment;

    PromotionNameComparator(ScoresTableFragment scoresTableFragment) {
        this.fragment = scoresTableFragment;
    }

    @Override // java.util.Comparator
    public final int compare(ScoreTable.Promotion first, ScoreTable.Promotion second) {
        return first.getName().compareTo(second.getName());
    }
}
