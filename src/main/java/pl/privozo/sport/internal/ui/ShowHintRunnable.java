/*
 * Wraps a call to the activity's static showHint with a stored hint key and layout id, so the call
 * can run later as a Runnable.
 */
package pl.privozo.sport.internal.ui;

final class ShowHintRunnable implements Runnable {
    final BaseFragmentActivity activity;
    final String hintKey;
    final int layoutId;
    
    ShowHintRunnable(final BaseFragmentActivity activity, final String hintKey, final int layoutId) {
        super();
        this.activity = activity;
        this.hintKey = hintKey;
        this.layoutId = layoutId;
    }

    @Override
    public final void run() {
        BaseFragmentActivity.showHint(this.activity, this.hintKey, this.layoutId);
    }
}
