/*
 * Reports a cancel click to the view's listener and resets its countdown button; with no listener
 * set, the click does nothing.
 */
package pl.lordator.player.view.related;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final RelatedView view;

	CancelClickListener(RelatedView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (view.listener != null) {
			view.listener.onCancelAction();
			view.nextButton.uninitialize();
		}
	}
}
