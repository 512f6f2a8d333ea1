/*
 * Single action run when a dialog's confirm button is pressed.
 */
package pl.privozo.sport.internal.ui;

public abstract interface ConfirmCallback {
    abstract public void onConfirmClick();
}
