/*
 * Compound view that stacks the play/pause icon over a progress bar and reports icon clicks as
 * play or pause requests. setupButtonState and its animated variant set both what a click means
 * and how the icon looks. showProgress and hideProgress record whether loading is shown, and
 * showButton keeps the icon hidden while it is. onVideoStarted and onPlayerChanged map player
 * events onto these calls.
 */
package pl.lordator.player.view.play;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import pl.lordator.player.LayoutIds;
import pl.lordator.player.ViewIds;
import pl.lordator.player.util.Releasable;

public class PlayButton extends RelativeLayout implements Releasable {
    private PlayPauseView playPauseView;
    private ProgressBar progressBar;

    // 0: a click requests play, 1: a click requests pause
    int state;
    /**
     * Set by showProgress and hideProgress; while true, showButton leaves the icon hidden.
     */
    private boolean progressVisible;
    /**
     * Package-visible for PlayClickListener; when it is null, clicks do nothing.
     */
    PlayButtonListener listener;

    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, LayoutIds.play_button, this);

        playPauseView = (PlayPauseView) findViewById(ViewIds.play_image_button);
        progressBar = (ProgressBar) findViewById(ViewIds.progress_bar);

        playPauseView.setOnClickListener(new PlayClickListener(this));
        // Starts in state 0, so the first click requests play.
        setupButtonState(true);
    }

    public void setOnPlayButtonListener(PlayButtonListener listener) {
        this.listener = listener;
    }

    public void setupButtonState(boolean playing) {
        if (playPauseView != null) {
            // true maps to 0 (a click requests play) and false maps to 1 (a click requests pause).
            state = playing ? 0 : 1;
            playPauseView.setupViewState(playing);
        }
    }

    public void setupButtonStateWithAnimation(boolean playing) {
        if (playPauseView != null) {
            state = playing ? 0 : 1;

            playPauseView.setupViewStateWithAnimation(playing);
        }
    }

    public void showProgress() {
        progressVisible = true;
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressVisible = false;
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void showButton() {
        if (!progressVisible) {
            playPauseView.show();
        }
    }

    public void hideButton() {
        hideButton(true);
    }

    public void hideButton(boolean animate) {
        playPauseView.hide(animate);
    }

    public void onVideoStarted() {
        hideProgress();
        // false gives state 1, so once video starts a click requests pause.
        setupButtonState(false);
    }

    public void onPlayerChanged(boolean playerReady) {
        // A ready player gives state 1 (a click requests pause); a player that is not ready gives
        // state 0.
        setupButtonState(!playerReady);

        if (playerReady) {
            hideProgress();
            // hideProgress must run first, because showButton does nothing while progress is
            // marked visible.
            showButton();
        } else {
            showProgress();
            // hideButton fades the icon out, and HideOnEndListener then makes it INVISIBLE.
            hideButton();
        }
    }

    @Override
    public void release() {
        listener = null;
        playPauseView = null;
        progressBar = null;
    }
}
