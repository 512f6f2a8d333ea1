/*
 * Orders pager item records by ascending position. For example, positions 2 and 5 give -3, so
 * position 2 sorts first.
 */
package pl.privozo.sport.internal.ui.widgets;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator<ItemInfo> {
    public final int compare(ItemInfo iteminfo, ItemInfo iteminfo1) {
        return iteminfo.position - iteminfo1.position;
    }
}
