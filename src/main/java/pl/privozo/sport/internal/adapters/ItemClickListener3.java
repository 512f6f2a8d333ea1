/*
 * Callback that receives the adapter position of a tapped live-blog row.
 */
package pl.privozo.sport.internal.adapters;

public interface ItemClickListener3 {
    public void onClickItem(int position);
}
