/*
 * Builds a two-button dialog from a CustomAlertDialogBuilder: the constructor inflates a fixed
 * layout, copies the texts into slots, hides every part whose text is null or empty and adds an
 * optional custom view. Both buttons and the back key report to one DialogClickListener and then
 * dismiss; the listener is read at event time, so setClickListener may follow build.
 */
package pl.privozo.sport.internal.ui;

import static pl.privozo.sport.internal.utils.ViewUtils.findById;
import static pl.privozo.sport.internal.utils.ViewUtils.setCustomTypeface;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import tv.ekstraklasa.R;

public final class CustomAlertDialog extends android.app.AlertDialog {
  private static final String BOLD_TYPEFACE = "fonts/titillium-semi.otf";
  /**
   * Null means clicks and back only dismiss.
   */
  DialogClickListener listener;
  private Context context;
  private ViewGroup customView;
  private View rootView;
  private TextView contentView;
  private TextView titleView;
  private Button confirmButton;
  private Button cancelButton;

  /**
   * Slots: 0 title, 1 content, 2 confirm, 3 cancel.
   */
  private CharSequence[] texts;

  CustomAlertDialog(CustomAlertDialogBuilder builder, byte b) {
    this(builder);
  }

  private CustomAlertDialog(CustomAlertDialogBuilder builder) {
	  // Wraps the builder's context in Holo Light so that theme styles the dialog.
	  super(new android.view.ContextThemeWrapper(builder.context, android.R.style.Theme_Holo_Light));
	  
	  this.texts = new CharSequence[]{"", "", "", ""};

    context = builder.context;
    texts[0] = builder.titleText;
    texts[1] = builder.contentText;
    texts[2] = builder.positiveText;
    texts[3] = builder.negativeText;
    customView = builder.customView;

    rootView = LayoutInflater.from(context).inflate(R.layout.licorice_dialog_2buttons, null);
    titleView = (TextView) findById(rootView, R.id.dialog_custom_title);
    contentView = (TextView) findById(rootView, R.id.dialog_custom_content);

    confirmButton = (Button) findById(rootView, R.id.dialog_custom_confirm);
    cancelButton = (Button) findById(rootView, R.id.dialog_custom_cancel);

    setView(rootView);

    bindText(titleView, 0, false);
    // Content hides through its parent, so its container collapses as well.
    bindText(contentView, 1, true);
    bindText(confirmButton, 2, false);
    bindText(cancelButton, 3, false);

    if (customView != null) {
      ViewGroup dialog_custom_view = (ViewGroup) findById(rootView, R.id.dialog_custom_view);
      dialog_custom_view.addView(customView);
      dialog_custom_view.setVisibility(View.VISIBLE);
    }

    confirmButton.setOnClickListener(new ConfirmClickListener(this));

    cancelButton.setOnClickListener(new CancelClickListener(this));
  }

  /**
   * Null or empty text sets GONE on the view, or on its parent when getParent is true, so it takes
   * no space; e.g. never calling negative() leaves "" and the cancel button vanishes. Only shown
   * views get the bold typeface.
   */
  private void bindText(View view, int textPosition, boolean getParent) {
    if (texts[textPosition] == null || texts[textPosition].length() == 0) {
      if (getParent)
        ((View) view.getParent()).setVisibility(View.GONE);
      else
        view.setVisibility(View.GONE);
    } else {
      if (getParent)
        ((View) view.getParent()).setVisibility(View.VISIBLE);
      else
        view.setVisibility(View.VISIBLE);

      if (view instanceof TextView) {
        ((TextView) view).setText(texts[textPosition]);
      } else if (view instanceof Button) {
        ((Button) view).setText(texts[textPosition]);
      }

      setCustomTypeface(view, BOLD_TYPEFACE);
    }
  }

  public final CustomAlertDialog setClickListener(final DialogClickListener listener) {
    this.listener = listener;
    return this;
  }

  /**
   * Back counts as a cancel click.
   */
  @Override
  public final void onBackPressed() {
    if (listener != null) {
      listener.onCancelClick();
    }
    dismiss();
  }

  public final void setContentTypeFace(String typeFaceName) {
    setCustomTypeface(contentView, typeFaceName);
  }
}
