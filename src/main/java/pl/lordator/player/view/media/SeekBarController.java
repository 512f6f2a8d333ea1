/*
 * Binds the player's seek bar to playback. Timer ticks set its range, buffered part and position.
 * User drags show a time label, seek the player and notify a UserSeekListener. The tracking flag
 * keeps ticks from moving the thumb during a drag. The enabled flag decides whether touches are
 * swallowed before the bar sees them.
 */
package pl.lordator.player.view.media;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import pl.lordator.player.ViewIds;
import pl.lordator.player.core.Player2;
import pl.lordator.player.util.Releasable;

/**
 * Obsluguje i wyswietla pasek przewijania playera
 */
public final class SeekBarController implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, Releasable {

    private PlayerSeekBar seekBar;
    private TextView positionView;

    private Player2 playerController;
    private boolean tracking;
    private boolean enabled = true;

    private UserSeekListener userSeekListener;

    public SeekBarController(View view, UserSeekListener userSeekListener) {
        this.userSeekListener = userSeekListener;
        seekBar = (PlayerSeekBar) view.findViewById(ViewIds.seek_bar);
        positionView = (TextView) view.findViewById(ViewIds.seek_position_view);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setOnTouchListener(this);
    }

    @Override
    public void release() {
        this.seekBar = null;
        this.positionView = null;
        this.userSeekListener = null;
    }

    public void setPlayerController(Player2 playerController) {
        this.playerController = playerController;
    }

    public void setCuePoints(List<Long> cuePoints) {
        // Null or empty lists are ignored, so earlier cue points stay until clearView.
        if (seekBar != null && cuePoints != null && !cuePoints.isEmpty()) {
            seekBar.setCuePoints(cuePoints);
        }
    }

    public void clearView() {
        playerController = null;

        if (seekBar != null) {
            seekBar.clearView();
        }
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
        // Disabling hides the drag label. Enabling does not show it again; that happens on the
        // next drag.
        if (!enabled && positionView != null) {
            positionView.setVisibility(View.GONE);
        }
    }

    public void refresh(int timePosition, int totalTime) {
        if (seekBar != null) {
            seekBar.setMax(totalTime);

            int secondaryProgress = 0;
            if (playerController != null) {
                int bufferPercentage = playerController.getBufferPercentage();
                // Converts the buffer percentage to seconds: a total of 600 s at 25 percent gives
                // 150.
                secondaryProgress = Math.round(totalTime / 100F * bufferPercentage);
            }
            seekBar.setSecondaryProgress(secondaryProgress);

            // During a drag the thumb stays where the user holds it.
            if (!tracking) {
                seekBar.setProgress(timePosition);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        positionView.setVisibility(View.VISIBLE);
        if (userSeekListener != null) {
            userSeekListener.onUserStartTracking();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        tracking = false;
        positionView.setVisibility(View.GONE);
        if (playerController != null) {
            int progress = seekBar.getProgress();
            // Progress is in seconds and seekTo receives milliseconds, so 75 becomes 75000.
            playerController.seekTo(progress * 1000);
        }
        if (userSeekListener != null) {
            userSeekListener.onUserStopTracking();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic changes from refresh too, so the label always shows the thumb's
        // time.
        positionView.setText(TimeFormatter.secondsToTime(progress));
    }

    /**
     * A true result consumes the touch before SeekBar handles it, so dragging and tapping do
     * nothing while disabled.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Konsumowanie touch'u ma sens tylko gdy komponenet jest wylaczony
        return !enabled;
    }

}
