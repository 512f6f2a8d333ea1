/*
 * Collects dialog texts and an optional custom view through chainable setters, then build passes
 * itself to the CustomAlertDialog constructor, which reads these fields once.
 */
package pl.privozo.sport.internal.ui;

import android.content.Context;
import android.view.ViewGroup;

public final class CustomAlertDialogBuilder {
  final Context context;

  /**
   * Texts start empty, and the dialog hides any empty text, so a part never set is not shown.
   */
  CharSequence titleText = "";
  CharSequence positiveText = "";
  CharSequence negativeText = "";
  CharSequence contentText = "";
  ViewGroup customView;

  public CustomAlertDialogBuilder(Context context) {
    this.context = context;
  }

  public final CustomAlertDialogBuilder title(CharSequence title) {
    this.titleText = title;
    return this;
  }

  public final CustomAlertDialogBuilder content(CharSequence content) {
    this.contentText = content;
    return this;
  }

  public final CustomAlertDialogBuilder positive(CharSequence positive) {
    this.positiveText = positive;
    return this;
  }

  public final CustomAlertDialogBuilder custom(ViewGroup viewGroup) {
    this.customView = viewGroup;
    return this;
  }

  public final CustomAlertDialogBuilder negative(CharSequence negative) {
    this.negativeText = negative;
    return this;
  }

  /**
   * Each call creates a new dialog from the current field values.
   */
  public final CustomAlertDialog build() {
    return new CustomAlertDialog(this, (byte) 0);
  }
}
