/*
 * Shows a message with a button that asks to restart the app. The constructor inflates its layout
 * into this view, then finds the message text and the button. A click on the button is passed to
 * the RestartAppCallback the host sets. setTypeface applies to both the text and the button, and
 * setThemeColor only colours the button's border through ButtonView.
 */
package pl.lordator.android.privacy.internal.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.lordator.res.LayoutIds;
import pl.lordator.res.ViewIds;

@SuppressWarnings("WeakerAccess")
public class RestartAppView extends RelativeLayout {

    private final TextView messageTextView;
    private final ButtonView restartAppButton;
    private RestartAppCallback restartAppCallback;

    public RestartAppView(final Context context) {
        this(context, null);
    }

    public RestartAppView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RestartAppView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inflate(context, LayoutIds.privacy_view_restart_app, this);
        messageTextView = findViewById(ViewIds.message_text);
        // The view with this id must be a ButtonView, or the generic findViewById cast fails here.
        restartAppButton = findViewById(ViewIds.restart_app_button);
        restartAppButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A null callback means the click does nothing.
                if (restartAppCallback != null) {
                    restartAppCallback.onRestartAppClicked();
                }
            }
        });
    }

    /**
     * Replaces any earlier callback; passing null turns clicks off.
     */
    public void setRestartAppCallback(RestartAppCallback restartAppCallback) {
        this.restartAppCallback = restartAppCallback;
    }

    public void setTypeface(final Typeface typeface) {
        messageTextView.setTypeface(typeface);
        restartAppButton.setTypeface(typeface);
    }

    public void setThemeColor(final int color) {
        restartAppButton.setThemeColor(color);
    }

    public interface RestartAppCallback {
        void onRestartAppClicked();
    }
}
