/*
 * A panel that offers the next related item: a title, an optional thumbnail, a countdown next
 * button and a cancel control. Callers may call show and initialize in either order. If show comes
 * first, the panel shows a loading state, and initialize then swaps in the content and starts the
 * countdown; if show comes after initialize, it does that at once. The button's action and the
 * cancel click are passed on to a RelatedViewListener. hide clears the initialized state, so the
 * next show waits for initialize again.
 */
package pl.lordator.player.view.related;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.lordator.player.LayoutIds;
import pl.lordator.player.ViewIds;
import pl.lordator.player.config.PlayerConfig;
import pl.lordator.player.thumb.ThumbView;
import pl.lordator.player.thumb.ThumbViewFactory;
import pl.lordator.player.util.PlayerUtils;
import pl.lordator.player.util.Releasable;
import pl.lordator.player.util.Uninitializable;

public class RelatedView extends RelativeLayout implements Releasable, Uninitializable, RelatedButtonListener {
    RelatedViewListener listener;
    RelatedButton nextButton;

    private boolean showNext;
    private boolean initialized;

    private TextView titleView;
    private View progressView;
    private View contentLayout;

    private FrameLayout thumbContainer;
    private ThumbView thumbView;

    public RelatedView(Context context) {
        this(context, null);
    }

    public RelatedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelatedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are looked up in the inflated layout; the next button reports back to this
        // view, and the cancel control goes through CancelClickListener.
        inflate(context, LayoutIds.related_view , this);        
        thumbContainer = (FrameLayout) findViewById(ViewIds.thumb_container);
        titleView = (TextView) findViewById(ViewIds.related_title_text_view);
        progressView = findViewById(ViewIds.related_progress);
        contentLayout = findViewById(ViewIds.related_layout);
        nextButton = (RelatedButton) findViewById(ViewIds.related_next);
        nextButton.setOnRelatedButtonListener(this);
        findViewById(ViewIds.related_cancel).setOnClickListener(new CancelClickListener(this));
    }

    public void setOnRelatedViewListener(RelatedViewListener listener) {
        this.listener = listener;
    }

    public void initialize(PlayerConfig config) {
        ThumbViewFactory thumbViewFactory = config.getThumbViewFactory();
        // The thumbnail view is created only once and then kept; later calls only load a new image
        // URL into it.
        if (thumbViewFactory != null && ((thumbView == null) && (thumbContainer != null))) {
            thumbView = thumbViewFactory.createThumbView(getContext());
            thumbContainer.addView(thumbView.getView());
        }
        loadThumb(config.getThumbUrl());
    }

    public void initialize(boolean showNext) {
        this.showNext = showNext;
        initialized = true;
        // If the view is already showing its loading state, switch to the content now
        boolean showing = progressView.getVisibility() == VISIBLE;
        if (showing) {
            showWithCountdown();
        }
    }

    public void initialize(String title, String thumb, boolean showNext) {
        initialize(showNext);
        if (titleView != null) {
            titleView.setText(title);
        }
        loadThumb(thumb);
    }

    private void loadThumb(String thumb) {
        if (thumbView != null) {
            thumbView.clear();
            thumbView.setImageUrl(thumb);
            thumbView.show();
        }
    }

    @Override
    public void onRelatedButtonAction() {
        if (listener != null) {
            listener.onNextMovieAction();
        }
    }

    public void show() {
        if (initialized) {
            showWithCountdown();
        } else {
            contentLayout.setVisibility(GONE);
            progressView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        }
    }

    /**
     * When showNext is false, the panel becomes visible with both the loading layout and the
     * content layout hidden, and no countdown starts.
     */
    private void showWithCountdown() {
        progressView.setVisibility(GONE);
        setVisibility(VISIBLE);
        if (showNext) {
            contentLayout.setVisibility(VISIBLE);
            nextButton.startCountDownAnimation();
        }
    }

    public void hide() {
        progressView.setVisibility(GONE);
        contentLayout.setVisibility(GONE);
        setVisibility(GONE);
        titleView.setText("");
        if (thumbView != null) {
            thumbView.clear();
        }
        PlayerUtils.uninitialize(nextButton);
        // Cleared so the next show displays the loading state until initialize is called again.
        initialized = false;
    }

    @Override
    public void uninitialize() {
        hide();
        PlayerUtils.uninitialize(nextButton);
    }

    @Override
    public void release() {
		// thumbView is still null here when no thumbnail factory was configured.
		PlayerUtils.release(thumbView, nextButton);
        progressView = null;
        nextButton = null;
        titleView = null;
        thumbView = null;
        thumbContainer = null;
        listener = null;
    }
}
