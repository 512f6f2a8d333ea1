package pl.privozo.sport.internal.ui.widgets;

/**
 * Callback used to notify about end of the image load process.
 *
 */
public interface ImageLoadListener {

	/**
	 * Takes no arguments, so the outcome of the load is not reported.
	 */
	void finished();
}
