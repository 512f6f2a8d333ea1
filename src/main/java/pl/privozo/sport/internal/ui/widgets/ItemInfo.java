package pl.privozo.sport.internal.ui.widgets;

/**
 * State of a single page of the pager.
 */
final class ItemInfo {
    Object item;
    float offset;
    /**
     * Adapter position; ItemInfoComparator sorts pages by it in ascending order.
     */
    int position;
    boolean scrolling;
    float widthFactor;
}
