package pl.privozo.sport.internal.adapters;

/**
 * Very small listener for item click events
 */
public interface ItemClickListener {

	/**
	 * On item click.
	 *
	 * @param pos the pos
	 */
	void onItemClick(int pos);

	/**
	 * On item long click.
	 *
	 * @param pos the pos
	 */
	void onItemLongClick(int pos);
}
