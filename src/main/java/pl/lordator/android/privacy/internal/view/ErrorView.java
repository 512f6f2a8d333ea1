/*
 * Shows an error message with a retry button. The constructor inflates the layout into this view
 * and looks up the message text and the button. A click on the button is forwarded to the
 * RetryCallback set by the host. setTypeface styles both children, while setThemeColor only
 * colours the button border.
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
public class ErrorView extends RelativeLayout {

    private final TextView messageTextView;
    private final ButtonView retryButton;
    private RetryCallback retryCallback;

    public ErrorView(final Context context) {
        this(context, null);
    }

    public ErrorView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ErrorView(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // lookups below must come after it.
        inflate(context, LayoutIds.privacy_view_error, this);
        messageTextView = findViewById(ViewIds.message_text);
        retryButton = findViewById(ViewIds.retry_button);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clicks made before setRetryCallback, or after it is set to null, are ignored.
                if (retryCallback != null) {
                    retryCallback.onRetryClicked();
                }
            }
        });
    }

    public void setRetryCallback(final RetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }

    public void setTypeface(final Typeface typeface) {
        messageTextView.setTypeface(typeface);
        retryButton.setTypeface(typeface);
    }

    public void setThemeColor(final int color) {
        retryButton.setThemeColor(color);
    }

    public interface RetryCallback {
        void onRetryClicked();
    }
}
