/*
 * Callback for a two-button dialog, one method per button.
 */
package pl.privozo.sport.internal.ui;

public abstract interface DialogClickListener {
    abstract public void onConfirmClick();

    abstract public void onCancelClick();
}
