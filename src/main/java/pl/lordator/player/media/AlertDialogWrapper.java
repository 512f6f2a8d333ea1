/*
 * Configures an AlertDialog.Builder fluently: each with method changes the builder and returns
 * this, and create or show builds the dialog. The wrapper also holds shared state for its click
 * listeners: its dismissed flag lets a positive click suppress the dismiss action.
 */
package pl.lordator.player.media;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import pl.lordator.player.Styles;

public class AlertDialogWrapper {

    private AlertDialog.Builder builder;
    /**
     * Set by PositiveClickListener; once it is true, DismissListener skips close.
     */
    boolean dismissed;

    public AlertDialogWrapper(Activity activity) {
        builder = new AlertDialog.Builder(activity, Styles.AppCompatAlertDialogStyle);
    }

    public AlertDialogWrapper(Activity activity, int themeResId) {
        builder = new AlertDialog.Builder(activity, themeResId);
    }

    public AlertDialog.Builder getDialogBuilder() {
        return builder;
    }

    public AlertDialogWrapper withTitle(int resId) {
        builder.setTitle(resId);
        return this;
    }


    public AlertDialogWrapper withMessage(int resId) {
        builder.setMessage(resId);
        return this;
    }

    public AlertDialogWrapper withPositiveButton(int resId, final Runnable runnable) {
        builder.setPositiveButton(resId, new PositiveClickListener(this, runnable));
        return this;
    }

    public AlertDialogWrapper withCloseOnDismiss(final MessageAction action) {
        builder.setOnDismissListener(new DismissListener(this, action));
        return this;
    }

    public AlertDialogWrapper withNegativeButton(int resId) {
        return withNegativeButton(resId, null);
    }

    /**
     * The same runnable runs on the negative button and on cancel, such as a back press. With
     * null, both do nothing.
     */
    public AlertDialogWrapper withNegativeButton(int resId, final Runnable runnable) {
        builder.setNegativeButton(resId, new NegativeClickListener(this, runnable));
        builder.setOnCancelListener(new CancelListener(this, runnable));
        return this;
    }

    public AlertDialog create() {
        return builder.create();
    }

    /**
     * Builds a new dialog on every call.
     */
    public void show() {
        create().show();
    }
}
