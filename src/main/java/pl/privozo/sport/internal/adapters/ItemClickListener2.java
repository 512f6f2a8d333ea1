/*
 * Receives the adapter position of a clicked score table row.
 */
package pl.privozo.sport.internal.adapters;

public interface ItemClickListener2 {
    void onClickItem(int position);
}
